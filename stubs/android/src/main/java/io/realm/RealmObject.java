/* Stand-in for Realm 0.88's io.realm.RealmObject (not served): the base of the model classes. The stand-in keeps
   the model objects themselves in its store, so an object returned by a query is the stored one. */
package io.realm;

public abstract class RealmObject {

    /** The store that holds this object, or null while it is not in a Realm. */
    transient RealmFileStore realmStore;

    public void removeFromRealm() {
        RealmFileStore store = realmStore;
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate "
                    + "RealmObjects with Realm.createObject()");
        }
        store.remove(this);
    }
}
