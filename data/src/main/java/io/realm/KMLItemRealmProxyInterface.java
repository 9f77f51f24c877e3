/*
 * Declares realmGet$ and realmSet$ pairs for eight fields. isVisible and isActual are primitive
 * booleans, so unlike the six String fields they can never hold null.
 */
package io.realm;

public interface KMLItemRealmProxyInterface {
    /**
     * Here id is a String, unlike the int id in the Favorite and History accessor interfaces.
     */
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$listIcon();
    public void realmSet$listIcon(String value);
    public String realmGet$mapIcon();
    public void realmSet$mapIcon(String value);
    public String realmGet$kmlContent();
    public void realmSet$kmlContent(String value);
    public boolean realmGet$isVisible();
    public void realmSet$isVisible(boolean value);
    public boolean realmGet$isActual();
    public void realmSet$isActual(boolean value);
    public String realmGet$groupName();
    public void realmSet$groupName(String value);
}
