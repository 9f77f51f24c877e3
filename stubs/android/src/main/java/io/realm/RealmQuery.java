/* Stand-in for Realm 0.88's io.realm.RealmQuery (not served): conditions on the fields of one model class,
   checked against the stored objects when a find or count runs. */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RealmQuery<E extends RealmObject> {

    private static final List<Class<?>> INTEGER_TYPES = Arrays.<Class<?>>asList(
            int.class, Integer.class, long.class, Long.class, short.class, Short.class, byte.class, Byte.class);

    private interface Condition {
        boolean matches(Object value);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmFileStore.ModelInfo info;
    private final List<Field> fields = new ArrayList<>();
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.info = RealmFileStore.ModelInfo.of(clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, final String value) {
        return add(field(fieldName, String.class), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return value == null ? stored == null : value.equals(stored);
            }
        });
    }

    public RealmQuery<E> equalTo(String fieldName, final Integer value) {
        return add(integerField(fieldName), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return value == null ? stored == null : stored != null && ((Number) stored).longValue() == value;
            }
        });
    }

    public RealmQuery<E> greaterThan(String fieldName, final int value) {
        return add(integerField(fieldName), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return stored != null && ((Number) stored).longValue() > value;
            }
        });
    }

    public RealmQuery<E> lessThan(String fieldName, final int value) {
        return add(integerField(fieldName), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return stored != null && ((Number) stored).longValue() < value;
            }
        });
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(info.field(fieldName), new Condition() {
            @Override
            public boolean matches(Object stored) {
                return stored != null;
            }
        });
    }

    public long count() {
        return find().size();
    }

    public RealmResults<E> findAll() {
        // The stub hands the results a one-time snapshot of the matching objects, unlike Realm,
        // whose results update as the Realm changes.
        return new RealmResults<>(realm, clazz, find());
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        RealmResults<E> results = findAll();
        results.sort(fieldName, sortOrder);
        return results;
    }

    public E findFirst() {
        List<E> found = find();
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> find() {
        realm.checkOpen();
        List<E> found = new ArrayList<>();
        for (E object : realm.store().all(clazz)) {
            if (matches(object)) {
                found.add(object);
            }
        }
        return found;
    }

    private boolean matches(E object) {
        for (int i = 0; i < conditions.size(); i++) {
            if (!conditions.get(i).matches(info.get(fields.get(i), object))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> add(Field field, Condition condition) {
        fields.add(field);
        conditions.add(condition);
        return this;
    }

    private Field field(String fieldName, Class<?> type) {
        Field field = info.field(fieldName);
        if (field.getType() != type) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type " + type.getSimpleName());
        }
        return field;
    }

    private Field integerField(String fieldName) {
        Field field = info.field(fieldName);
        if (!INTEGER_TYPES.contains(field.getType())) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not an integer field");
        }
        return field;
    }
}
