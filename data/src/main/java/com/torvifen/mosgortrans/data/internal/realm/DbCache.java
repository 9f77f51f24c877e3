/*
 * Keeps raw response strings in a Realm file named data.cache.realm, keyed by query. The
 * constructor first seeds that file from the app's assets if it is absent, then builds the
 * configuration. Each of save, isValid, get and clear opens its own Realm instance from that
 * configuration and closes it again. The two Observables do their work only when subscribed and
 * emit one value on the subscribing thread. isValid and get are separate, so callers check
 * freshness with one and read the data with the other.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import android.content.Context;

import com.torvifen.mosgortrans.data.internal.IDbCache;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

class DbCache implements IDbCache {

    public static final long CACHE_LIFE_TIME_MINS = 5;
    /**
     * Five minutes, which is 300000 ms.
     */
    public static final long CACHE_LIFE_TIME_MS = TimeUnit.MINUTES.toMillis(CACHE_LIFE_TIME_MINS);
    private final RealmConfiguration configuration;
    /**
     * Kept for the asset copy, which runs from the constructor before the configuration exists.
     */
    private Context context;

    public DbCache(Context context) {
        this.context = context;
        copyDbFromAssets();

        this.configuration = new RealmConfiguration.Builder(context)
                .name("data.cache.realm")
                .setModules(new DbCacheModule())
                .schemaVersion(1)
                .build();
        Timber.i(configuration.getPath());
    }

    private void copyDbFromAssets() {
        // The bundled Realm file has to be in place before the main configuration is built.
        if (!dbCacheExists()) {
            // Built only to learn the Realm folder path. Its own file name differs, so it never
            // opens or replaces data.cache.realm.
            RealmConfiguration fakeConfig = new RealmConfiguration.Builder(context)
                    .name("fake.data.cache.realm")
                    .setModules(new DbCacheModule())
                    .schemaVersion(1)
                    .deleteRealmIfMigrationNeeded()
                    .build();
            InputStream fIn = null;
            try {
                fIn = context.getResources().getAssets()
                        .open("realm_cache/data.cache.realm");
                // Writes under the same name the main configuration uses, so the first getInstance
                // opens the bundled data. If the asset is missing or the copy fails, construction
                // still goes on and Realm starts from no file.
                copyBundledRealmFile(fIn, fakeConfig.getRealmFolder().toString(), "data.cache.realm");
            } catch (Exception e) {
            } finally {
                if (fIn != null) {
                    try {
                        fIn.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private boolean dbCacheExists() {
        // Resolves the folder the same way copyDbFromAssets does, so the existence check and the
        // copy target the same path.
        RealmConfiguration fakeConfig = new RealmConfiguration.Builder(context)
                .name("fake.data.cache.realm")
                .setModules(new DbCacheModule())
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        File file = new File(fakeConfig.getRealmFolder(), "data.cache.realm");
        return file.exists();
    }

    /**
     * Copies the stream in 1024-byte chunks and returns the written file's absolute path, or null
     * after an IOException.
     */
    private String copyBundledRealmFile(InputStream inputStream, String outFileAbsolutePath, String pOutFileName) {
        try {
            File file = new File(outFileAbsolutePath, pOutFileName);
            FileOutputStream outputStream = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int bytesRead;
            // read returns -1 at end of stream, which ends the loop.
            while ((bytesRead = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, bytesRead);
            }
            outputStream.close();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public synchronized void save(String query, String rawData) {
        Timber.v("DbCache save(" + query + ")");

        Realm realm = Realm.getInstance(configuration);
        try {
            CacheObject obj = realm.where(CacheObject.class)
                    .equalTo(CacheObject.Contract.QUERY, query).findFirst();

            // An existing row is updated in place, which keeps one row per query because query is
            // the primary key.
            if (obj != null) {
                realm.beginTransaction();
                obj.setRawData(rawData);
                obj.setTimestamp(System.currentTimeMillis());
                realm.commitTransaction();
            } else {
                realm.beginTransaction();
                obj = realm.createObject(CacheObject.class);
                obj.setRawData(rawData);
                obj.setQuery(query);
                obj.setTimestamp(System.currentTimeMillis());
                realm.commitTransaction();
            }
        } catch (Exception e) {
            Timber.e(e, "DbCache save error(" + query + ")");
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            throw e;
        } finally {
            realm.close();
        }
    }

    @Override
    public Observable<Boolean> isValid(String query) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                Realm realm = Realm.getInstance(configuration);
                CacheObject obj = realm.where(CacheObject.class)
                        .equalTo(CacheObject.Contract.QUERY, query).findFirst();
                boolean isCacheAvailable = obj != null;
                // Valid when the entry exists and is either fresh or has no timestamp
                boolean valid = isCacheAvailable
                        && (System.currentTimeMillis() - obj.getTimestamp() < CACHE_LIFE_TIME_MS
                        || obj.getTimestamp() == 0);

                // Closed before emitting, so subscribers receive only a plain boolean.
                realm.close();
                subscriber.onNext(valid);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<String> get(String query) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {

                Realm realm = Realm.getInstance(configuration);
                CacheObject obj = realm.where(CacheObject.class)
                        .equalTo(CacheObject.Contract.QUERY, query).findFirst();
                // A missing row yields an empty string rather than an error. Freshness is not
                // checked here; that is done in isValid.
                String rawData = (obj == null) ? "" : obj.getRawData();

                // The string has already been copied out, because a managed object cannot be read
                // after its Realm is closed.
                realm.close();

                if (rawData.isEmpty() == false) {
                    Timber.v("DbCache (" + query + ") found");
                }
                subscriber.onNext(rawData);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void clear() {
        Realm realm = Realm.getInstance(configuration);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm txRealm) {
                txRealm.allObjects(CacheObject.class).clear();
            }
        });
        realm.close();
    }
}
