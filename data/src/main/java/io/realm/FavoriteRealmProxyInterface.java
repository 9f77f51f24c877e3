/*
 * Declares a realmGet$ and realmSet$ pair for each of six fields: id as int, timestamp as long,
 * and name, type, typeAndId and entityTypeWithId as String.
 */
package io.realm;

public interface FavoriteRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public long realmGet$timestamp();
    public void realmSet$timestamp(long value);
    public String realmGet$typeAndId();
    public void realmSet$typeAndId(String value);
    public String realmGet$entityTypeWithId();
    public void realmSet$entityTypeWithId(String value);
}
