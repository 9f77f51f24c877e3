/* Stand-in for Realm 0.88's io.realm.RealmResults (not served): the list of stored objects a query found (the
   stored objects themselves, not copies), sortable in place; clear() deletes them from the Realm. */
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> items;

    RealmResults(Realm realm, Class<E> clazz, List<E> items) {
        this.realm = realm;
        this.clazz = clazz;
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }

    public E last() {
        if (items.isEmpty()) {
            throw new ArrayIndexOutOfBoundsException("No results were found.");
        }
        return items.get(items.size() - 1);
    }

    public void sort(String fieldName, Sort sortOrder) {
        items.sort(RealmFileStore.comparator(RealmFileStore.ModelInfo.of(clazz), fieldName, sortOrder));
    }

    /** Deletes every object of these results from the Realm; needs a write transaction. */
    @Override
    public void clear() {
        realm.checkInTransaction();
        for (E object : items) {
            realm.store().remove(object);
        }
        items.clear();
    }
}
