/*
 * Routes Realm's per-class operations to the proxy class that matches each of the five model
 * classes listed in MODEL_CLASSES. Each method picks a branch by comparing the class against the
 * same five classes, in the same order, and forwards to a static method or constructor of the
 * matching proxy. The proxy's result is then cast back to the requested type. A class that matches
 * no branch ends in the exception from getMissingProxyClassException. copyOrUpdate and
 * createDetachedCopy take the class from the object they receive, while every other dispatching
 * method takes it as an argument and passes it to checkClass first.
 */
package io.realm;

@io.realm.annotations.RealmModule
class DbModuleMediator extends io.realm.internal.RealmProxyMediator {
    /**
     * Built once when the class loads and never reassigned. Every call to getModelClasses hands
     * out this same instance.
     */
    private static final java.util.Set<Class<? extends io.realm.RealmObject>> MODEL_CLASSES;

    static {
        // A HashSet does not keep insertion order, so iterating the returned set need not follow
        // the order of the add calls below.
        final java.util.HashSet<Class<? extends io.realm.RealmObject>> modelClasses = new java.util.HashSet<Class<? extends io.realm.RealmObject>>();
        modelClasses.add(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class);
        modelClasses.add(com.torvifen.mosgortrans.data.internal.realm.History.class);
        modelClasses.add(com.torvifen.mosgortrans.data.internal.realm.Favorite.class);
        modelClasses.add(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class);
        modelClasses.add(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class);
        // The wrapper makes add, remove or clear through getModelClasses throw
        // UnsupportedOperationException. The five entries therefore stay fixed for the life of the
        // process.
        MODEL_CLASSES = java.util.Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public io.realm.internal.Table createTable(Class<? extends io.realm.RealmObject> clazz, io.realm.internal.ImplicitTransaction transaction) {
        // Every method that receives the class as a parameter passes it to checkClass before any
        // branch is tested. copyOrUpdate and createDetachedCopy do not.
        checkClass(clazz);


        final io.realm.internal.Table table;
        // Class.equals is identity, so only the exact model class matches. A subclass of a model
        // class matches none of the five branches, here and in every method below.
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            table = io.realm.AlarmStateItemRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            table = io.realm.HistoryRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            table = io.realm.FavoriteRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            table = io.realm.KMLGroupItemRealmProxy.initTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            table = io.realm.KMLItemRealmProxy.initTable(transaction);
        } else {
            // getMissingProxyClassException only builds the exception, and this line throws it.
            // Because createTable declares no checked exception, it must be unchecked.
            throw getMissingProxyClassException(clazz);
        }
        return table;
    }

    @Override
    public io.realm.internal.ColumnInfo validateTable(Class<? extends io.realm.RealmObject> clazz, io.realm.internal.ImplicitTransaction transaction) {
        checkClass(clazz);


        final io.realm.internal.ColumnInfo columnInfo;
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            // Each branch returns a ColumnInfo, the same type newInstance later takes to build a
            // proxy.
            columnInfo = io.realm.AlarmStateItemRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            columnInfo = io.realm.HistoryRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            columnInfo = io.realm.FavoriteRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            columnInfo = io.realm.KMLGroupItemRealmProxy.validateTable(transaction);
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            columnInfo = io.realm.KMLItemRealmProxy.validateTable(transaction);
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return columnInfo;
    }

    @Override
    public java.util.List<String> getFieldNames(Class<? extends io.realm.RealmObject> clazz) {
        checkClass(clazz);


        final java.util.List<String> fieldNames;
        // The list is returned exactly as the proxy gives it. This method neither copies nor wraps
        // it.
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            fieldNames = io.realm.AlarmStateItemRealmProxy.getFieldNames();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            fieldNames = io.realm.HistoryRealmProxy.getFieldNames();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            fieldNames = io.realm.FavoriteRealmProxy.getFieldNames();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            fieldNames = io.realm.KMLGroupItemRealmProxy.getFieldNames();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            fieldNames = io.realm.KMLItemRealmProxy.getFieldNames();
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return fieldNames;
    }

    @Override
    public String getTableName(Class<? extends io.realm.RealmObject> clazz) {
        checkClass(clazz);


        final String tableName;
        // The name comes from the proxy's static getTableName, not from the model class's own
        // name.
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            tableName = io.realm.AlarmStateItemRealmProxy.getTableName();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            tableName = io.realm.HistoryRealmProxy.getTableName();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            tableName = io.realm.FavoriteRealmProxy.getTableName();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            tableName = io.realm.KMLGroupItemRealmProxy.getTableName();
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            tableName = io.realm.KMLItemRealmProxy.getTableName();
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return tableName;
    }

    @Override
    public <E extends io.realm.RealmObject> E newInstance(Class<E> clazz, io.realm.internal.ColumnInfo columnInfo) {
        checkClass(clazz);


        final io.realm.RealmObject obj;
        // clazz.cast checks at run time that the new proxy is an instance of the requested class
        // and throws ClassCastException if not. That makes the unchecked (E) cast on return hold.
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            obj = clazz.cast(new io.realm.AlarmStateItemRealmProxy(columnInfo));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            obj = clazz.cast(new io.realm.HistoryRealmProxy(columnInfo));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            obj = clazz.cast(new io.realm.FavoriteRealmProxy(columnInfo));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            obj = clazz.cast(new io.realm.KMLGroupItemRealmProxy(columnInfo));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            obj = clazz.cast(new io.realm.KMLItemRealmProxy(columnInfo));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return (E) obj;
    }

    @Override
    public java.util.Set<Class<? extends io.realm.RealmObject>> getModelClasses() {
        // Returns the shared unmodifiable set, not a copy.
        return MODEL_CLASSES;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <E extends io.realm.RealmObject> E copyOrUpdate(io.realm.Realm realm, E obj, boolean update, java.util.Map<io.realm.RealmObject,io.realm.internal.RealmObjectProxy> cache) {
        // Managed objects are proxies, so their model class is the superclass
        Class<E> clazz = (Class<E>) ((obj instanceof io.realm.internal.RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());


        // No checkClass call precedes this dispatch, so an object of any other class reaches
        // getMissingProxyClassException directly. Example: an unmanaged Favorite keeps
        // Favorite.class and takes the third branch.
        final io.realm.RealmObject realmObj;
        // The update flag and the cache map go to the proxy unchanged. This method reads neither
        // of them.
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            realmObj = clazz.cast(io.realm.AlarmStateItemRealmProxy.copyOrUpdate(realm, (com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem) obj, update, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            realmObj = clazz.cast(io.realm.HistoryRealmProxy.copyOrUpdate(realm, (com.torvifen.mosgortrans.data.internal.realm.History) obj, update, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            realmObj = clazz.cast(io.realm.FavoriteRealmProxy.copyOrUpdate(realm, (com.torvifen.mosgortrans.data.internal.realm.Favorite) obj, update, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            realmObj = clazz.cast(io.realm.KMLGroupItemRealmProxy.copyOrUpdate(realm, (com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem) obj, update, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            realmObj = clazz.cast(io.realm.KMLItemRealmProxy.copyOrUpdate(realm, (com.torvifen.mosgortrans.data.internal.realm.KMLItem) obj, update, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return (E) realmObj;
    }

    @Override
    public <E extends io.realm.RealmObject> E createOrUpdateUsingJsonObject(Class<E> clazz, io.realm.Realm realm, org.json.JSONObject json, boolean update)
        throws org.json.JSONException {
        // A JSONException raised by a proxy is not caught here, so it propagates to the caller as
        // declared.
        checkClass(clazz);


        final io.realm.RealmObject obj;
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            obj = clazz.cast(io.realm.AlarmStateItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            obj = clazz.cast(io.realm.HistoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            obj = clazz.cast(io.realm.FavoriteRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            obj = clazz.cast(io.realm.KMLGroupItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            obj = clazz.cast(io.realm.KMLItemRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return (E) obj;
    }

    @Override
    public <E extends io.realm.RealmObject> E createUsingJsonStream(Class<E> clazz, io.realm.Realm realm, android.util.JsonReader reader)
        throws java.io.IOException {
        checkClass(clazz);


        final io.realm.RealmObject obj;
        // The reader goes to the proxy as is. An IOException from reading it is not caught and
        // propagates to the caller.
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            obj = clazz.cast(io.realm.AlarmStateItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            obj = clazz.cast(io.realm.HistoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            obj = clazz.cast(io.realm.FavoriteRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            obj = clazz.cast(io.realm.KMLGroupItemRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            obj = clazz.cast(io.realm.KMLItemRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return (E) obj;
    }

    @Override
    public <E extends io.realm.RealmObject> E createDetachedCopy(E realmObject, int maxDepth, java.util.Map<io.realm.RealmObject, io.realm.internal.RealmObjectProxy.CacheData<io.realm.RealmObject>> cache) {
        // The superclass is taken with no RealmObjectProxy check, unlike copyOrUpdate. Example: if
        // realmObject's class is itself a model class, its superclass matches none of the five
        // branches, unless that superclass is one of them, and the call ends in the throw.
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();


        final io.realm.RealmObject unmanagedObject;
        // Every branch passes a starting depth of 0 together with the caller's maxDepth and cache,
        // all unchanged.
        if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem.class)) {
            unmanagedObject = clazz.cast(io.realm.AlarmStateItemRealmProxy.createDetachedCopy((com.torvifen.mosgortrans.data.internal.realm.AlarmStateItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.History.class)) {
            unmanagedObject = clazz.cast(io.realm.HistoryRealmProxy.createDetachedCopy((com.torvifen.mosgortrans.data.internal.realm.History) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.Favorite.class)) {
            unmanagedObject = clazz.cast(io.realm.FavoriteRealmProxy.createDetachedCopy((com.torvifen.mosgortrans.data.internal.realm.Favorite) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem.class)) {
            unmanagedObject = clazz.cast(io.realm.KMLGroupItemRealmProxy.createDetachedCopy((com.torvifen.mosgortrans.data.internal.realm.KMLGroupItem) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(com.torvifen.mosgortrans.data.internal.realm.KMLItem.class)) {
            unmanagedObject = clazz.cast(io.realm.KMLItemRealmProxy.createDetachedCopy((com.torvifen.mosgortrans.data.internal.realm.KMLItem) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
        return (E) unmanagedObject;
    }

    @Override
    public boolean transformerApplied() {
        // Constant true, independent of any argument or state.
        return true;
    }
}
