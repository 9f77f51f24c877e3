/* Stand-in for Realm 0.88's io.realm.Sort (not served): the order of findAllSorted and RealmResults.sort. */
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
