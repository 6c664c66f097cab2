// Stand-in for Realm Java (io.realm, not runnable on the JVM): an equality query over one model class.
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, value);
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        Realm.field(clazz, fieldName); // unknown field names fail here, as in Realm
        // A second condition on the same field replaces the first here, while Realm combines both
        // with AND.
        conditions.put(fieldName, value);
        return this;
    }

    public E findFirst() {
        List<E> rows = matches();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public RealmResults<E> findAll() {
        // The results here are a fixed copy, not the live results that Realm keeps updated.
        return new RealmResults<>(matches());
    }

    private List<E> matches() {
        List<E> found = new ArrayList<>();
        for (Object row : Realm.rows(clazz)) {
            boolean ok = true;
            for (Map.Entry<String, Object> c : conditions.entrySet()) {
                ok &= same(Realm.read(row, Realm.field(clazz, c.getKey())), c.getValue());
            }
            if (ok) {
                found.add(clazz.cast(row));
            }
        }
        return found;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number
                && !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float)) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return Objects.equals(a, b);
    }
}
