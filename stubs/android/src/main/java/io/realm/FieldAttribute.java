/* Stand-in for Realm 0.88's io.realm.FieldAttribute (not served): attributes of a field added in a migration. */
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY
}
