/*
 * Stores favorites, browsing history, alarm states, and KML items and groups in a local Realm file
 * named data.realm, and copies that file in and out. Most methods open their own Realm from the
 * shared configuration, run one query or transaction, and close it in a finally block, so no Realm
 * instance outlives a call. Writes are upserts: a row is looked up by its key and either updated
 * in place or created and copied in. Reads are Observables that query only when subscribed,
 * convert managed rows to model values before the Realm closes, then emit one list and complete.
 * Favorites and history keep the whole entity as JSON produced by ISerialization, plus a few plain
 * columns for lookup and ordering.
 */
package com.torvifen.mosgortrans.data.internal.realm;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.common.base.Optional;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.IDb;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.AlarmState;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableAlarm;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.KMLData;
import com.torvifen.mosgortrans.data.model.KMLGroupData;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.TransportTypes;

import hirondelle.date4j.DateTime;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

import timber.log.Timber;

/**
 * Implements IDb on top of Realm. Each call gets a fresh Realm instance, so the methods can be
 * called from any thread that is allowed to open Realm, and they share no open handles.
 */
public class Db implements IDb
{
    /**
     * Shared by the constructor and exportDatabase so both open data.realm with the same schema. A
     * file written with a lower version is upgraded through DbMigration when it is opened. Raising
     * this number needs a matching migration step there.
     */
    private final static int SCHEMA_VERSION = 3;
    /**
     * Maximum number of history rows. addToHistory evicts the oldest row once this many exist.
     */
    private final int historyLimit = 50;

    private final ISerialization serialization;

    /**
     * Built once in the constructor and reused by every instance method. Realm caches instances
     * per configuration, so the repeated getInstance calls all reach the same file.
     */
    @NonNull
    private final RealmConfiguration configuration;
    private Context context;

    /**
     * Only builds the configuration; the file itself is opened or migrated on the first
     * Realm.getInstance call made by some other method.
     */
    public Db(Context context, ISerialization serialization)
    {
        this.serialization = serialization;

        // Realm database
        configuration = new RealmConfiguration.Builder(context)
                .name("data.realm")
                .setModules(new DbModule())
                .schemaVersion(SCHEMA_VERSION)
                .migration(new DbMigration())
                .build();
        this.context = context;
    }

    @Override
    public void clear()
    {
    }

    @Override
    public void addToFavorites(final EntityWithId value)
    {
        // Starts as null so the finally block can tell whether getInstance threw before a Realm
        // was opened. The same pattern repeats in every method below.
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            // executeTransaction runs synchronously and commits when the lambda returns. If the
            // lambda throws, Realm cancels the transaction and rethrows, so no partial row is left
            // behind.
            realm.executeTransaction(transactionRealm -> {
                // The key is "<type>_<id>", so adding the same entity again finds the existing
                // row. Nothing is duplicated; only its fields and timestamp are refreshed.
                Favorite object = transactionRealm
                    .where(Favorite.class)
                    .equalTo("typeAndId", FavoriteMapper.primaryKey(value))
                    .findFirst();

                if (object != null)
                {
                    // Overwrites the stored JSON and sets the timestamp to now, which moves a
                    // re-added favorite to the top of favorites().
                    FavoriteMapper.toFavorite(object, value, serialization);
                }
                else
                {
                    Favorite newObject = new Favorite();
                    // The primary key has to be set on the unmanaged object before copyToRealm,
                    // because that is when Realm checks the key and inserts the row.
                    newObject.setTypeAndId(FavoriteMapper.primaryKey(value));
                    FavoriteMapper.toFavorite(newObject, value, serialization);
                    transactionRealm.copyToRealm(newObject);
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public void removeFromFavorites(final EntityWithId value)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            // findAll().clear() deletes every row with this key. If nothing matches, the result is
            // empty and nothing is written.
            realm.executeTransaction(transactionRealm -> transactionRealm
                .where(Favorite.class)
                .equalTo("typeAndId", FavoriteMapper.primaryKey(value))
                .findAll()
                .clear());
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public void clearFavorites()
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            realm.executeTransaction(transactionRealm -> {
                // Deletes every favorite inside one transaction, so readers see either all of them
                // or none.
                final RealmResults<Favorite> results = transactionRealm.where(Favorite.class).findAll();
                results.clear();
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Matches the text against the entity name with String.contains, which is case-sensitive. A
     * null text matches every entity, so favorites(null) returns the full list.
     */
    private static boolean filterByTextUgly(EntityWithId value, String text)
    {
        if (text == null)
        {
            return true;
        }

        return value.name().contains(text);
    }

    @Override
    public Observable<List<EntityWithId>> favorites(final String text)
    {
        // Nothing runs until subscription. The query, mapping and filtering all happen on the
        // subscribing thread, inside the try block.
        return Observable.create(subscriber -> {
            Realm realm = null;
            List<EntityWithId> result;

            try
            {
                realm = Realm.getInstance(configuration);
                final List<Favorite> all = realm
                    .where(Favorite.class)
                    .findAllSorted("timestamp", Sort.DESCENDING);

                // The list is built while the Realm is still open, because managed Favorite
                // objects cannot be read after close. Each row is turned back into an EntityWithId
                // from its stored JSON before the filter runs.
                result = Observable
                    .from(all)
                    .map(favorite -> FavoriteMapper.fromFavorite(favorite, serialization))
                    .filter(f -> filterByTextUgly(f, text))
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<>());
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }

            // Emission happens after the finally block, so the Realm is already closed when
            // subscribers receive the list.
            subscriber.onNext(result);
            subscriber.onCompleted();
        });
    }

    @Override
    public Observable<Boolean> isRouteInFavorite(final Route route)
    {
        return Observable.create(subscriber -> {
            Realm realm = null;
            boolean z;

            try
            {
                realm = Realm.getInstance(configuration);
                // The key is built from Route.PK.getUniqueKey rather than an EntityWithId. A route
                // counts as a favorite only when it was stored with type ROUTE and an id equal to
                // that unique key.
                z = realm.where(Favorite.class)
                    .equalTo("typeAndId", FavoriteMapper.primaryKey(route))
                    .findFirst() != null;
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }

            subscriber.onNext(z);
            subscriber.onCompleted();
        });
    }

    /**
     * Synchronous counterpart of isRouteInFavorite for any entity type, using the same
     * "<type>_<id>" key as addToFavorites.
     */
    @Override
    public boolean isEntityInFavorite(EntityWithId value)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            // The boolean is computed before the finally block closes the Realm, so no managed
            // object escapes the call.
            return realm.where(Favorite.class)
                .equalTo("typeAndId", FavoriteMapper.primaryKey(value))
                .findFirst() != null;
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public int historyLimit()
    {
        return historyLimit;
    }

    @Override
    public void addToHistory(EntityWithId newValue)
    {
        // Suburban train routes are never recorded. The route JSON is deserialized only to check
        // its transport type, and the method returns before any Realm is opened.
        if (newValue.type() == EntityType.ROUTE)
        {
            Route route = serialization.toRoute(newValue.json());
            if (route.transport_type() == TransportTypes.SUBURBANTRAIN.value)
            {
                return;
            }
        }

        // clear Distance From User. It's nonsense for saving to history
        final EntityWithId value = ImmutableEntityWithId
            .builder()
            .from(newValue)
            .distance_from_user(Optional.absent())
            .build();

        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            realm.executeTransaction(transactionRealm -> {
                final History object = transactionRealm
                    .where(History.class)
                    .equalTo("typeAndId", HistoryMapper.primaryKey(value))
                    .findFirst();

                // Revisiting an entity that is already in history updates its row and timestamp in
                // place. The count does not change, so no eviction happens on this path.
                if (object != null)
                {
                    HistoryMapper.toHistory(object, value, serialization);
                }
                else
                {
                    RealmQuery<History> query = transactionRealm.where(History.class);
                    // The row is counted inside the same transaction that inserts, so the check
                    // and the insert see the same state.
                    long historySize = query.count();

                    // With the limit at 50: when 50 rows already exist and a new key arrives, one
                    // row is removed and one added, so the count stays at 50.
                    if (historySize >= historyLimit())
                    {
                        // remove last
                        History lastObject = query.findAllSorted("timestamp", Sort.DESCENDING).last();
                        lastObject.removeFromRealm();
                    }

                    History newObject = new History();
                    newObject.setTypeAndId(HistoryMapper.primaryKey(value));
                    HistoryMapper.toHistory(newObject, value, serialization);
                    transactionRealm.copyToRealm(newObject);
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public Observable<List<EntityWithId>> history()
    {
        return Observable.create(subscriber -> {
            Realm realm = null;
            List<EntityWithId> result;

            try
            {
                realm = Realm.getInstance(configuration);
                // allObjects followed by sort gives newest-first order, the same order favorites()
                // uses for its own rows.
                final RealmResults<History> all = realm.allObjects(History.class);
                all.sort("timestamp", Sort.DESCENDING);

                // Each History row is rebuilt from its stored JSON, not from the separate id, name
                // and type columns.
                result = Observable
                    .from(all)
                    .map(history -> HistoryMapper.fromHistory(history, serialization))
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<>());
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }

            subscriber.onNext(result);
            subscriber.onCompleted();
        });
    }

    @Override
    public void clearHistory()
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            // Removes all history rows in one transaction. The limit is unaffected and still
            // applies to later inserts.
            realm.executeTransaction(transactionRealm ->
                transactionRealm.allObjects(History.class).clear());

        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Converts between the EntityWithId model and the History Realm object. The id, name and type
     * columns are copied out so they can be queried, and the full value is kept as JSON.
     */
    private static class HistoryMapper
    {
        public static String primaryKey(EntityWithId value)
        {
            // For example, a type whose toString is "STATION" with id 42 gives the key
            // "STATION_42". The format uses %d, so the id must be an integral value.
            return String.format("%s_%d", value.type().toString(), value.id());
        }

        public static void toHistory(History history, EntityWithId value, ISerialization serialization)
        {
            history.setId(value.id());
            history.setName(value.name());
            history.setType(value.type().toString());
            history.setEntityTypeWithId(serialization.toJson(value));
            // Every write refreshes the timestamp. That timestamp drives both the newest-first
            // order and the choice of which row to evict.
            history.setTimestamp(System.currentTimeMillis());
        }

        public static EntityWithId fromHistory(History value, ISerialization serialization)
        {
            String json = value.getEntityTypeWithId();
            return serialization.toEntityWithId(json);
        }
    }

    /**
     * Same layout and key format as HistoryMapper, but for the Favorite table. It also has a Route
     * overload used by isRouteInFavorite.
     */
    private static class FavoriteMapper
    {
        public static String primaryKey(EntityWithId value)
        {
            return String.format("%s_%d", value.type().toString(), value.id());
        }

        public static String primaryKey(Route route)
        {
            // The type part is always ROUTE, and the number comes from the route's unique key
            // instead of an entity id.
            return String.format("%s_%d", EntityType.ROUTE.toString(), Route.PK.getUniqueKey(route));
        }

        public static void toFavorite(Favorite favorite, EntityWithId value, ISerialization serialization)
        {
            favorite.setId(value.id());
            favorite.setName(value.name());
            favorite.setType(value.type().toString());
            favorite.setEntityTypeWithId(serialization.toJson(value));
            favorite.setTimestamp(System.currentTimeMillis());
        }

        public static EntityWithId fromFavorite(Favorite value, ISerialization serialization)
        {
            String json = value.getEntityTypeWithId();
            return serialization.toEntityWithId(json);
        }
    }

    @Override
    public void addOrUpdateAlarmState(final AlarmState alarmState, Action0 after, Action0 error)
    {
        Realm realm = null;

        try
        {
            // Alarm rows are keyed by the id returned from AlarmStateItem.Mapper.primaryKey. That
            // same key is used for lookup in every alarm method below.
            realm = Realm.getInstance(configuration);

            realm.executeTransaction(transactionRealm -> {
                final AlarmStateItem object = transactionRealm
                    .where(AlarmStateItem.class)
                    .equalTo("id", AlarmStateItem.Mapper.primaryKey(alarmState))
                    .findFirst();

                if (object != null)
                {
                    AlarmStateItem.Mapper.toAlarmStateItem(object, alarmState);
                }
                else
                {
                    AlarmStateItem newObject = new AlarmStateItem();
                    AlarmStateItem.Mapper.toAlarmStateItem(newObject, alarmState);
                    transactionRealm.copyToRealm(newObject);
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }

        // Called only after the transaction has committed and the Realm is closed. If the
        // transaction throws, the exception leaves the method and after is not called.
        if (after != null)
        {
            after.call();
        }
    }

    @Override
    public void setAlarmStateEnabled(final AlarmState alarmState, final boolean enabled, Action1<AlarmState> after,
                                     Action0 error)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            realm.executeTransaction(transactionRealm -> {
                final AlarmStateItem object = transactionRealm
                    .where(AlarmStateItem.class)
                    .equalTo("id", AlarmStateItem.Mapper.primaryKey(alarmState))
                    .findFirst();

                // When no row has this id, the transaction commits with no change. after is still
                // called with the AlarmState that was passed in.
                if (object != null)
                {
                    object.setEnabled(enabled);
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }

        if (after != null)
        {
            after.call(alarmState);
        }
    }

    @Override
    public Observable<List<AlarmState>> loadAlarmStates()
    {
        return Observable.create(subscriber -> {
            Realm realm = null;
            List<AlarmState> result;

            try
            {
                realm = Realm.getInstance(configuration);

                List<AlarmStateItem> all = realm
                    .where(AlarmStateItem.class)
                    .isNotNull("alarmJson")
                    .findAll();

                // The method reference converts each managed row to an AlarmState while the Realm
                // is still open.
                result = Observable
                    .from(all)
                    .map(AlarmStateItem.Mapper::fromAlarmStateItem)
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<>());
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }

            subscriber.onNext(result);
            subscriber.onCompleted();
        });
    }

    @Override
    public void removeOutdatedAlarms()
    {
        // All of the date math is done in UTC. The start of today is computed as an epoch instant
        // and then reduced to whole seconds.
        TimeZone utc = TimeZone.getTimeZone("UTC");
        Date now = new Date();
        final DateTime nowDt = DateTime.forInstant(now.getTime(), utc);
        final DateTime todayStartDt = nowDt.getStartOfDay();
        final long todayStartTimestamp = todayStartDt.getMilliseconds(utc);
        // For example, an instant 90000 seconds after the epoch lies in the day that starts at
        // 86400 seconds. This gives 86400, so one-time alarms with a concreteDay between 1 and
        // 86399 are removed.
        final int startOfThisUtcDay = (int) (todayStartTimestamp / 1000);

        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            // executeTransactionAsync runs the delete on a Realm background thread. The method
            // returns before the rows are actually gone.
            realm.executeTransactionAsync(transactionRealm -> transactionRealm
                .where(AlarmStateItem.class)
                .equalTo("days", 0)// only once state
                .greaterThan("concreteDay", 0)
                .lessThan("concreteDay", startOfThisUtcDay)
                .findAll()
                .clear());
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public void removeAlarmState(final AlarmState alarmState, Action1<Boolean> after, boolean forceDeleteFromDisk)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            // Deletes every row with this id. after receives true whether or not a row matched.
            realm.executeTransaction(transactionRealm -> transactionRealm
                .where(AlarmStateItem.class)
                .equalTo("id", AlarmStateItem.Mapper.primaryKey(alarmState))
                .findAll()
                .clear());
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }

        if (after != null)
        {
            after.call(true);
        }
    }

    @Override
    public void updateDeviceId(final String newDeviceId)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            realm.executeTransaction(transactionRealm -> {
                // The rows are modified in place while iterating, and only the alarmJson column
                // changes.
                final RealmResults<AlarmStateItem> results = transactionRealm.where(AlarmStateItem.class).findAll();

                for (AlarmStateItem item : results)
                {
                    if (item.getAlarmJson() == null)
                    {
                        continue;
                    }
                    // Every stored alarm that has alarm JSON is rewritten with the new device id
                    // inside one transaction. Either all rows change or none do.
                    final Alarm alarm = serialization.toAlarm(item.getAlarmJson());
                    // The stored JSON is deserialized, copied through the builder with only
                    // device_id changed, then serialized back. All other alarm fields keep their
                    // stored values.
                    Alarm newAlarm = ImmutableAlarm
                        .builder()
                        .from(alarm)
                        .device_id(newDeviceId)
                        .build();

                    item.setAlarmJson(serialization.toJson(newAlarm));
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public boolean isAlarmStateExist(AlarmState alarmState)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            // A plain existence check on the alarm-state key, evaluated before the Realm closes.
            return realm
                .where(AlarmStateItem.class)
                .equalTo("id", AlarmStateItem.Mapper.primaryKey(alarmState))
                .findFirst() != null;
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public void muteAlarmForToday(int alarmId, Action1<Boolean> after)
    {
    }

    @Override
    public void saveAlarmStateItem(AlarmStateItem alarmStateItem, Action1<Boolean> after)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            realm.executeTransaction(transactionRealm -> {
                // Looked up by the item's own getId, not by Mapper.primaryKey, so the caller has
                // to set the id on the item before passing it in.
                AlarmStateItem targetAlarmStateItem = transactionRealm
                    .where(AlarmStateItem.class)
                    .equalTo("id", alarmStateItem.getId())
                    .findFirst();

                if (targetAlarmStateItem == null)
                {
                    // An item that is not yet stored is copied in as it is, including its id.
                    transactionRealm.copyToRealm(alarmStateItem);
                }
                else
                {
                    // For an existing row, the incoming item is converted to an AlarmState and
                    // written onto the managed row. Updating the fields in place keeps that row's
                    // identity.
                    AlarmState alarmState = AlarmStateItem.Mapper.fromAlarmStateItem(alarmStateItem);
                    AlarmStateItem.Mapper.toAlarmStateItem(targetAlarmStateItem, alarmState);
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }

        if (after != null)
        {
            after.call(true); // No error checking
        }
    }

    @Override
    public AlarmState getAlarmStateByAlarmId(int alarmId)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);

            // The alarm id is compared with the same id column that Mapper.primaryKey keys on.
            // Null is returned when no row has that id.
            AlarmStateItem alarmStateItem = realm.where(AlarmStateItem.class).equalTo("id", alarmId).findFirst();

            if (alarmStateItem == null)
            {
                return null;
            }

            return AlarmStateItem.Mapper.fromAlarmStateItem(alarmStateItem);
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Replaces data.realm in the app's files directory with the bytes from the stream, overwriting
     * any existing file. The name matches the one the configuration opens.
     */
    public static void writeImportedDatabase(Context context, InputStream iss)
    {
        File writableFolder = context.getFilesDir();
        File realmFile = new File(writableFolder, "data.realm");

        OutputStream oss = null;

        try
        {
            oss = new FileOutputStream(realmFile);
            // Copies in 1 KB chunks. read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buf = new byte[1024];
            int i;

            while ((i = iss.read(buf)) > 0)
            {
                oss.write(buf, 0, i);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Any failure deletes the partly written file, so a truncated database is not left
            // behind. The error is then rethrown wrapped in a RuntimeException.
            realmFile.delete();
            throw new RuntimeException(e);
        }
        finally
        {
            // Both streams are closed here, including the caller's InputStream, whether the copy
            // succeeded or not. Errors while closing are only printed.
            try
            {
                if (oss != null)
                {
                    oss.close();
                }
                if (iss != null)
                {
                    iss.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Observable<List<KMLData>> kml()
    {
        return Observable.create(subscriber -> {
            Realm realm = null;
            List<KMLData> result;

            try
            {
                realm = Realm.getInstance(configuration);
                final RealmResults<KMLItem> all = realm.allObjects(KMLItem.class);

                // Each KMLItem row is mapped to KMLData in storage order, with no sorting applied.
                result = Observable
                    .from(all)
                    .map(KMLItem.Mapper::fromKMLItem)
                    .toList()
                    .toBlocking()
                    .firstOrDefault(new ArrayList<>());
            }
            catch (Throwable t)
            {
                Timber.e(t, t.getMessage());
                subscriber.onError(t);
                return;
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }

            subscriber.onNext(result);
            subscriber.onCompleted();
        });
    }

    @Override
    public void addToKML(final KMLData value)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            realm.executeTransaction(transactionRealm -> {
                // Upsert keyed by KMLItem.Mapper.primaryKey, following the same
                // find-then-update-or-insert pattern as addToFavorites.
                KMLItem object = transactionRealm
                    .where(KMLItem.class)
                    .equalTo("id", KMLItem.Mapper.primaryKey(value))
                    .findFirst();

                if (object != null)
                {
                    KMLItem.Mapper.toKMLItem(object, value);
                }
                else
                {
                    KMLItem newObject = new KMLItem();
                    KMLItem.Mapper.toKMLItem(newObject, value);
                    transactionRealm.copyToRealm(newObject);
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public void removeFromKML(final KMLData value)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            // Removes all KML rows whose id matches the key for this value. No match means no
            // change.
            realm.executeTransaction(transactionRealm -> transactionRealm
                .where(KMLItem.class)
                .equalTo("id", KMLItem.Mapper.primaryKey(value))
                .findAll()
                .clear());
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public void clearKML()
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            realm.executeTransaction(transactionRealm -> {
                // Deletes every KMLItem inside one transaction.
                final RealmResults<KMLItem> results = transactionRealm.where(KMLItem.class).findAll();
                results.clear();
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    /**
     * Static so it can run without a Db instance. It builds a configuration identical to the
     * constructor's so that the file it opens is the same data.realm.
     */
    public static File exportDatabase(Context context)
    {
        RealmConfiguration configuration = new RealmConfiguration.Builder(context)
            .name("data.realm")
            .setModules(new DbModule())
            .schemaVersion(SCHEMA_VERSION)
            .migration(new DbMigration())
            .build();

        Realm realm = Realm.getInstance(configuration);
        File exportRealmFile = null;

        try
        {
            exportRealmFile = new File(context.getExternalCacheDir(), "data.realm");
            // Any earlier export at this path is deleted first, so writeCopyTo writes a fresh copy
            // of the current data into the external cache directory.
            exportRealmFile.delete();
            realm.writeCopyTo(exportRealmFile);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // The Realm is closed only after the copy, because writeCopyTo needs an open instance.
        realm.close();

        return exportRealmFile;
    }

    @Override
    public Observable<List<KMLGroupData>> kmlGroups()
    {
        return Observable.create(subscriber -> {
            Realm realm = null;
            List<KMLGroupData> result;

            try
            {
                realm = Realm.getInstance(configuration);
                final RealmResults<KMLGroupItem> all = realm.allObjects(KMLGroupItem.class);

                result = Observable
                    .from(all)
                    .map(KMLGroupItem.Mapper::fromKMLGroupItem)
                    .toSortedList((l, r) -> l.getGroup().name().compareTo(r.getGroup().name()))
                    .toBlocking()
                    .firstOrDefault(new ArrayList<>());
            }
            finally
            {
                if (realm != null)
                {
                    realm.close();
                }
            }

            subscriber.onNext(result);
            subscriber.onCompleted();
        });
    }

    @Override
    public void addToKMLGroups(final KMLGroupData value)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            realm.executeTransaction(transactionRealm -> {
                // Upsert keyed by KMLGroupItem.Mapper.primaryKey. Re-adding a group overwrites its
                // stored fields rather than creating a second row.
                final KMLGroupItem object = transactionRealm
                    .where(KMLGroupItem.class)
                    .equalTo("id", KMLGroupItem.Mapper.primaryKey(value))
                    .findFirst();

                if (object != null)
                {
                    KMLGroupItem.Mapper.toKMLGroupItem(object, value);
                }
                else
                {
                    KMLGroupItem newObject = new KMLGroupItem();
                    KMLGroupItem.Mapper.toKMLGroupItem(newObject, value);
                    transactionRealm.copyToRealm(newObject);
                }
            });
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }

    @Override
    public void removeFromKMLGroups(final KMLGroupData value)
    {
        Realm realm = null;

        try
        {
            realm = Realm.getInstance(configuration);
            // Deletes every group row whose id matches this value's key. This transaction does not
            // touch any KMLItem rows.
            realm.executeTransaction(transactionRealm -> transactionRealm
                .where(KMLGroupItem.class)
                .equalTo("id", KMLGroupItem.Mapper.primaryKey(value))
                .findAll()
                .clear());
        }
        finally
        {
            if (realm != null)
            {
                realm.close();
            }
        }
    }
}
