/* Part of the stand-in for Realm 0.88 (not served); Realm has no class of this name. One RealmFileStore holds the
   objects of one Realm file for every Realm instance opened on it: per model class a list of the model objects
   themselves, so that an object found by a query and changed inside a transaction is what gets saved. Each commit
   writes the whole file; an open with no other instance open reads it again when it changed on disk (an import).
   File format (UTF-8 JSON):
   {"format":"realm-stand-in","schemaVersion":3,
    "schema":{"Favorite":{"primaryKey":"typeAndId","fields":{"typeAndId":"java.lang.String","id":"int",...}},...},
    "objects":{"Favorite":[{"typeAndId":"ROUTE_1","id":1,...},...],...}} */
package io.realm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the objects of one Realm file in memory as plain model objects shared by every instance
 * and thread, reads them from a JSON file and rewrites the whole file through a temporary file at
 * each commit, where Realm itself works on its own binary file through native code. A write lock
 * lets one transaction run at a time, a Snapshot taken at begin puts lists and field values back
 * on cancel or on a failed save, and fields are read by reflection instead of through generated
 * proxy classes.
 */
final class RealmFileStore {

    private static final String FORMAT = "realm-stand-in";
    /**
     * One store per path serves every thread, while Realm ties an instance and its objects to the
     * thread that opened it and throws when they are used on another.
     */
    private static final Map<String, RealmFileStore> STORES = new HashMap<>();
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /**
     * Realm can also store byte[] fields, links to other RealmObjects and RealmList fields; any of
     * these makes ModelInfo reject the class here.
     */
    private static final List<Class<?>> SUPPORTED_TYPES = Arrays.<Class<?>>asList(
            String.class, boolean.class, Boolean.class, int.class, Integer.class, long.class, Long.class,
            short.class, Short.class, byte.class, Byte.class, float.class, Float.class, double.class, Double.class,
            Date.class);

    private final File file;
    /** Held from beginTransaction to commit or cancel: one write transaction at a time, as in Realm. */
    private final ReentrantLock writeLock = new ReentrantLock();
    /** Guarded by STORES. */
    private int openCount;
    private boolean loaded;
    private long fileModified;
    private long fileLength;

    private long schemaVersion;
    private Set<Class<? extends RealmObject>> modelClasses;
    private JsonObject schema;
    /** Rows of the classes not yet turned into model objects (all of them right after loading). */
    private JsonObject rawObjects;
    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
    private Snapshot snapshot;

    private RealmFileStore(File file) {
        this.file = file;
    }

    static RealmFileStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            String path = configuration.getPath();
            RealmFileStore store = STORES.get(path);
            if (store == null) {
                store = new RealmFileStore(new File(path));
                STORES.put(path, store);
            }
            if (store.openCount == 0 && store.changedOnDisk()) {
                store.load(configuration);
            }
            store.openCount++;
            return store;
        }
    }

    void release() {
        synchronized (STORES) {
            openCount--;
        }
    }

    private boolean changedOnDisk() {
        return !loaded || !file.exists() || file.lastModified() != fileModified || file.length() != fileLength;
    }

    private synchronized void load(RealmConfiguration configuration) {
        loaded = false;
        objects.clear();
        snapshot = null;
        modelClasses = configuration.getModelClasses();

        JsonObject root = readFile();
        boolean write = false;
        if (root == null) {
            schemaVersion = configuration.getSchemaVersion();
            schema = new JsonObject();
            rawObjects = new JsonObject();
            write = true;
        } else {
            schemaVersion = root.get("schemaVersion").getAsLong();
            schema = root.has("schema") ? root.getAsJsonObject("schema") : new JsonObject();
            rawObjects = root.has("objects") ? root.getAsJsonObject("objects") : new JsonObject();
            long newVersion = configuration.getSchemaVersion();
            if (schemaVersion > newVersion) {
                throw new IllegalArgumentException("Provided schema version " + newVersion
                        + " is less than last set version " + schemaVersion + " of " + file);
            }
            // Only the version numbers are compared; Realm also asks for a migration when the
            // model classes differ from the schema stored in the file, even at the same version.
            if (schemaVersion < newVersion) {
                RealmMigration migration = configuration.getMigration();
                if (migration != null) {
                    migration.migrate(new DynamicRealm(new RealmSchema(schema, rawObjects)), schemaVersion, newVersion);
                } else if (configuration.shouldDeleteRealmIfMigrationNeeded()) {
                    schema = new JsonObject();
                    rawObjects = new JsonObject();
                } else {
                    // Realm throws RealmMigrationNeededException in this case, not
                    // IllegalStateException.
                    throw new IllegalStateException("Migration is required: " + file + " has schema version "
                            + schemaVersion + ", the configuration " + newVersion + " and no RealmMigration");
                }
                schemaVersion = newVersion;
                write = true;
            }
        }
        if (modelClasses != null) {
            for (Class<? extends RealmObject> type : modelClasses) {
                list(type);
            }
        }
        if (write) {
            save();
        } else {
            stamp();
        }
        loaded = true;
    }

    private JsonObject readFile() {
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        JsonElement root;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            root = new JsonParser().parse(reader);
        } catch (IOException | JsonParseException e) {
            throw new IllegalStateException("Cannot read the Realm file " + file, e);
        }
        // Only files in this JSON format open, so a file written by Realm itself cannot be read
        // here.
        if (!root.isJsonObject() || !root.getAsJsonObject().has("format")
                || !FORMAT.equals(root.getAsJsonObject().get("format").getAsString())) {
            throw new IllegalStateException(file + " is not a Realm file of this stand-in");
        }
        return root.getAsJsonObject();
    }

    private void save() {
        JsonObject outSchema = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : schema.entrySet()) {
            outSchema.add(entry.getKey(), entry.getValue());
        }
        JsonObject outObjects = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : rawObjects.entrySet()) {
            outObjects.add(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
            ModelInfo info = ModelInfo.of(entry.getKey());
            JsonArray rows = new JsonArray();
            for (RealmObject object : entry.getValue()) {
                rows.add(info.toJson(object));
            }
            outSchema.add(info.name, info.schemaJson());
            outObjects.add(info.name, rows);
        }
        JsonObject root = new JsonObject();
        root.addProperty("format", FORMAT);
        root.addProperty("schemaVersion", schemaVersion);
        root.add("schema", outSchema);
        root.add("objects", outObjects);

        File folder = file.getAbsoluteFile().getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        File temp = new File(file.getPath() + ".tmp");
        try {
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(temp), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the Realm file " + file, e);
        }
        stamp();
    }

    private void stamp() {
        fileModified = file.lastModified();
        fileLength = file.length();
    }

    /** The model objects of a class, made from the loaded rows on first use. Call with the monitor held. */
    private List<RealmObject> list(Class<?> type) {
        List<RealmObject> list = objects.get(type);
        if (list == null) {
            if (modelClasses != null && !modelClasses.contains(type)) {
                throw new IllegalArgumentException(type.getSimpleName() + " is not part of the schema for this Realm");
            }
            ModelInfo info = ModelInfo.of(type);
            list = new ArrayList<>();
            JsonElement rows = rawObjects.remove(info.name);
            if (rows != null && rows.isJsonArray()) {
                for (JsonElement row : rows.getAsJsonArray()) {
                    RealmObject object = info.fromJson(row.getAsJsonObject());
                    object.realmStore = this;
                    list.add(object);
                }
            }
            objects.put(type, list);
            if (snapshot != null) {
                snapshot.remember(type, list);
            }
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> List<E> all(Class<E> type) {
        return new ArrayList<>((List<E>) list(type));
    }

    private void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    synchronized <E extends RealmObject> E create(Class<E> type) {
        checkInTransaction();
        List<RealmObject> list = list(type);
        E object = type.cast(ModelInfo.of(type).newInstance());
        object.realmStore = this;
        list.add(object);
        return object;
    }

    @SuppressWarnings("unchecked")
    synchronized <E extends RealmObject> E copy(E object) {
        checkInTransaction();
        if (object.realmStore == this) {
            return object;
        }
        ModelInfo info = ModelInfo.of(object.getClass());
        List<RealmObject> list = list(object.getClass());
        if (info.primaryKey != null) {
            Object key = info.get(info.primaryKey, object);
            for (RealmObject stored : list) {
                if (key == null ? info.get(info.primaryKey, stored) == null : key.equals(info.get(info.primaryKey, stored))) {
                    throw new IllegalArgumentException("Primary key value already exists: " + key);
                }
            }
        }
        E copy = (E) info.newInstance();
        info.setValues(copy, info.values(object));
        copy.realmStore = this;
        list.add(copy);
        return copy;
    }

    synchronized void remove(RealmObject object) {
        checkInTransaction();
        List<RealmObject> list = objects.get(object.getClass());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == object) {
                    list.remove(i);
                    break;
                }
            }
        }
        object.realmStore = null;
    }

    void begin() {
        if (writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in this thread.");
        }
        writeLock.lock();
        synchronized (this) {
            snapshot = new Snapshot();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
                snapshot.remember(entry.getKey(), entry.getValue());
            }
        }
    }

    void commit() {
        checkInTransaction();
        try {
            synchronized (this) {
                dropDuplicateKeys();
                try {
                    save();
                } catch (RuntimeException e) {
                    snapshot.restore();
                    throw e;
                }
            }
        } finally {
            snapshot = null;
            writeLock.unlock();
        }
    }

    void cancel() {
        checkInTransaction();
        try {
            synchronized (this) {
                snapshot.restore();
            }
        } finally {
            snapshot = null;
            writeLock.unlock();
        }
    }

    /** createObject adds a row before its key is set; of two rows with one key the later one stays. */
    private void dropDuplicateKeys() {
        for (Map.Entry<Class<?>, List<RealmObject>> entry : objects.entrySet()) {
            ModelInfo info = ModelInfo.of(entry.getKey());
            if (info.primaryKey == null) {
                continue;
            }
            List<RealmObject> list = entry.getValue();
            Map<Object, RealmObject> byKey = new LinkedHashMap<>();
            for (RealmObject object : list) {
                RealmObject earlier = byKey.put(info.get(info.primaryKey, object), object);
                if (earlier != null) {
                    earlier.realmStore = null;
                }
            }
            if (byKey.size() != list.size()) {
                list.clear();
                list.addAll(byKey.values());
            }
        }
    }

    /** Copies the last committed state of the file. */
    synchronized void writeCopyTo(File destination) throws IOException {
        if (destination.exists()) {
            throw new IOException("The destination file already exists: " + destination);
        }
        Files.copy(file.toPath(), destination.toPath());
    }

    /** The objects and their field values at beginTransaction, put back by cancelTransaction. */
    private final class Snapshot {
        private final Map<Class<?>, List<RealmObject>> lists = new HashMap<>();
        private final Map<RealmObject, Object[]> values = new IdentityHashMap<>();

        void remember(Class<?> type, List<RealmObject> list) {
            ModelInfo info = ModelInfo.of(type);
            lists.put(type, new ArrayList<>(list));
            for (RealmObject object : list) {
                values.put(object, info.values(object));
            }
        }

        void restore() {
            for (List<RealmObject> list : objects.values()) {
                for (RealmObject object : list) {
                    object.realmStore = null;
                }
            }
            for (Map.Entry<Class<?>, List<RealmObject>> entry : lists.entrySet()) {
                ModelInfo info = ModelInfo.of(entry.getKey());
                List<RealmObject> list = objects.get(entry.getKey());
                list.clear();
                list.addAll(entry.getValue());
                for (RealmObject object : list) {
                    info.setValues(object, values.get(object));
                    object.realmStore = RealmFileStore.this;
                }
            }
        }
    }

    static boolean isSupportedType(Class<?> type) {
        return SUPPORTED_TYPES.contains(type);
    }

    static Object defaultValue(Class<?> type) {
        if (type == boolean.class) {
            return false;
        }
        if (type == int.class) {
            return 0;
        }
        if (type == long.class) {
            return 0L;
        }
        if (type == short.class) {
            return (short) 0;
        }
        if (type == byte.class) {
            return (byte) 0;
        }
        if (type == float.class) {
            return 0f;
        }
        if (type == double.class) {
            return 0d;
        }
        return null;
    }

    static JsonElement toJsonValue(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Date) {
            return new JsonPrimitive(((Date) value).getTime());
        }
        throw new IllegalArgumentException("Realm cannot store a value of " + value.getClass());
    }

    static Object fromJsonValue(JsonElement value, Class<?> type) {
        if (value == null || value.isJsonNull()) {
            return defaultValue(type);
        }
        if (type == String.class) {
            return value.getAsString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value.getAsBoolean();
        }
        if (type == int.class || type == Integer.class) {
            return value.getAsInt();
        }
        if (type == long.class || type == Long.class) {
            return value.getAsLong();
        }
        if (type == short.class || type == Short.class) {
            return value.getAsShort();
        }
        if (type == byte.class || type == Byte.class) {
            return value.getAsByte();
        }
        if (type == float.class || type == Float.class) {
            return value.getAsFloat();
        }
        if (type == double.class || type == Double.class) {
            return value.getAsDouble();
        }
        if (type == Date.class) {
            return new Date(value.getAsLong());
        }
        throw new IllegalArgumentException("Realm cannot store a field of " + type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Comparator<RealmObject> comparator(final ModelInfo info, String fieldName, Sort sortOrder) {
        final Field field = info.field(fieldName);
        Comparator<RealmObject> comparator = new Comparator<RealmObject>() {
            @Override
            public int compare(RealmObject left, RealmObject right) {
                Object l = info.get(field, left);
                Object r = info.get(field, right);
                if (l == null || r == null) {
                    return l == null ? (r == null ? 0 : -1) : 1;
                }
                return ((Comparable) l).compareTo(r);
            }
        };
        return sortOrder == Sort.DESCENDING ? Collections.reverseOrder(comparator) : comparator;
    }

    /** The stored fields of a model class: its own non-static, non-transient fields, read by reflection. */
    static final class ModelInfo {
        private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

        final String name;
        final List<Field> fields = new ArrayList<>();
        final Field primaryKey;
        private final Class<?> type;
        private final Constructor<?> constructor;

        static ModelInfo of(Class<?> type) {
            ModelInfo info = CACHE.get(type);
            if (info == null) {
                info = new ModelInfo(type);
                CACHE.put(type, info);
            }
            return info;
        }

        private ModelInfo(Class<?> type) {
            if (!RealmObject.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException(type + " does not extend RealmObject");
            }
            this.type = type;
            this.name = type.getSimpleName();
            Field key = null;
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Fields marked with @Ignore are not skipped here as they are in Realm, so such a
                // field is stored or, if its type is not supported, makes the class fail.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                if (!isSupportedType(field.getType())) {
                    throw new IllegalArgumentException("Realm cannot store the field " + field);
                }
                field.setAccessible(true);
                fields.add(field);
                // Realm's annotation processor allows one @PrimaryKey per class; here a second one
                // just replaces the first.
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    key = field;
                }
            }
            primaryKey = key;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(type + " needs a constructor without arguments", e);
            }
        }

        Field field(String fieldName) {
            for (Field field : fields) {
                if (field.getName().equals(fieldName)) {
                    return field;
                }
            }
            throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + name);
        }

        Object get(Field field, Object object) {
            try {
                return field.get(object);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private void set(Field field, Object object, Object value) {
            try {
                field.set(object, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        RealmObject newInstance() {
            try {
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type, e);
            }
        }

        Object[] values(Object object) {
            Object[] values = new Object[fields.size()];
            for (int i = 0; i < values.length; i++) {
                values[i] = get(fields.get(i), object);
            }
            return values;
        }

        void setValues(Object object, Object[] values) {
            for (int i = 0; i < values.length; i++) {
                set(fields.get(i), object, values[i]);
            }
        }

        JsonObject toJson(RealmObject object) {
            JsonObject row = new JsonObject();
            for (Field field : fields) {
                row.add(field.getName(), toJsonValue(get(field, object)));
            }
            return row;
        }

        RealmObject fromJson(JsonObject row) {
            RealmObject object = newInstance();
            for (Field field : fields) {
                JsonElement value = row.get(field.getName());
                if (value != null) {
                    set(field, object, fromJsonValue(value, field.getType()));
                }
            }
            return object;
        }

        JsonObject schemaJson() {
            JsonObject definition = new JsonObject();
            definition.add("primaryKey", primaryKey == null ? JsonNull.INSTANCE : new JsonPrimitive(primaryKey.getName()));
            JsonObject types = new JsonObject();
            for (Field field : fields) {
                types.addProperty(field.getName(), field.getType().getName());
            }
            definition.add("fields", types);
            return definition;
        }
    }
}
