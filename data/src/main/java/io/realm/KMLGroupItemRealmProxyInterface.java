/*
 * Declares accessor pairs for two fields: a String id and a boolean isExpanded.
 */
package io.realm;

public interface KMLGroupItemRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public boolean realmGet$isExpanded();
    public void realmSet$isExpanded(boolean value);
}
