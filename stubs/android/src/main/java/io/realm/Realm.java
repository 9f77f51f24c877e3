/* Stand-in for Realm 0.88's io.realm.Realm (not served): an object store over one file per configuration
   (see RealmFileStore for the format). Instances on the same file share its objects; a commit saves the file. */
package io.realm;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class Realm {

    private static final String TAG = "Realm";

    public interface Transaction {
        void execute(Realm realm);
    }

    private final RealmConfiguration configuration;
    private final RealmFileStore store;
    private boolean inTransaction;
    private boolean closed;

    private Realm(RealmConfiguration configuration, RealmFileStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new Realm(configuration, RealmFileStore.open(configuration));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmObject> RealmResults<E> allObjects(Class<E> clazz) {
        return where(clazz).findAll();
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        return store.create(clazz);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        checkInTransaction();
        return store.copy(object);
    }

    public void beginTransaction() {
        checkOpen();
        store.begin();
        inTransaction = true;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.commit();
    }

    public void cancelTransaction() {
        checkInTransaction();
        inTransaction = false;
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && inTransaction;
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /**
     * Runs the transaction at once on the calling thread, in a Realm instance of its own (what the background
     * thread of Realm does, without the wait). With no error callback an error is logged, not thrown.
     */
    public void executeTransactionAsync(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        checkOpen();
        Realm backgroundRealm = getInstance(configuration);
        try {
            backgroundRealm.executeTransaction(transaction);
        } catch (RuntimeException e) {
            Log.e(TAG, "Async transaction failed", e);
        } finally {
            backgroundRealm.close();
        }
    }

    /** Writes a copy of the last committed state; the destination must not exist. */
    public void writeCopyTo(File destination) throws IOException {
        if (destination == null) {
            throw new IllegalArgumentException("The destination argument cannot be null");
        }
        checkOpen();
        store.writeCopyTo(destination);
    }

    public void close() {
        if (closed) {
            return;
        }
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
        store.release();
    }

    RealmFileStore store() {
        return store;
    }

    void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    void checkInTransaction() {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
