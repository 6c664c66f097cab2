// Stand-in for Realm Java (io.realm, not runnable on the JVM): one in-memory store per process,
// shared by every instance and thread; rows are copies of the inserted objects, keyed by the
// field annotated @PrimaryKey, and a transaction that throws leaves the store as it was.
package io.realm;

import android.content.Context;
import io.realm.annotations.PrimaryKey;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm implements java.io.Closeable {
    private static final Object LOCK = new Object();
    private static final Map<Class<?>, LinkedHashMap<Object, Object>> TABLES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private boolean closed;

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    public static void init(Context context) {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                defaultConfiguration = new RealmConfiguration.Builder().build();
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        synchronized (LOCK) {
            defaultConfiguration = configuration;
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
            }
            // Each call here gives a new instance with its own closed flag, unlike Realm, which
            // reuses and reference-counts one instance per thread.
            return new Realm();
        }
    }

    /** Empties the store. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        synchronized (LOCK) {
            // This stub clears the store even while instances are open, unlike Realm, which throws
            // IllegalStateException if an instance using the configuration is still open.
            TABLES.clear();
            return true;
        }
    }

    /** Every instance reads the one shared store, so there is nothing to catch up with. */
    public void refresh() {
        checkOpen();
    }

    @Override
    public void close() {
        closed = true;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(clazz);
    }

    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (LOCK) {
            Map<Class<?>, LinkedHashMap<Object, Object>> before = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, Object>> e : TABLES.entrySet()) {
                before.put(e.getKey(), new LinkedHashMap<>(e.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                TABLES.clear();
                TABLES.putAll(before);
                throw e;
            }
        }
    }

    public void insertOrUpdate(RealmModel object) {
        // No transaction is required here, unlike Realm, which throws IllegalStateException when
        // data is changed outside a transaction.
        synchronized (LOCK) {
            copy(object, true);
        }
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        synchronized (LOCK) {
            for (RealmModel object : objects) {
                copy(object, true);
            }
        }
    }

    /** A detached copy of a stored object. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        // Any model object is copied here, whether stored or not, unlike Realm, which rejects an
        // unmanaged object with IllegalArgumentException.
        synchronized (LOCK) {
            return (E) copy(realmObject, false);
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    // ---- the store ----

    /** Copies models field by field (nested models and lists too); with store, upserts each copy. */
    private static Object copy(Object source, boolean store) {
        if (source instanceof List) {
            RealmList<Object> list = new RealmList<>();
            for (Object o : (List<?>) source) {
                list.add(copy(o, store));
            }
            return list;
        }
        if (!(source instanceof RealmModel)) {
            return source;
        }
        Object target;
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            target = constructor.newInstance();
            for (Field f : fields(source.getClass())) {
                f.set(target, copy(f.get(source), store));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + source.getClass().getName(), e);
        }
        if (store) {
            Field key = primaryKey(target.getClass());
            TABLES.computeIfAbsent(target.getClass(), c -> new LinkedHashMap<>())
                    .put(key == null ? new Object() : read(target, key), target);
        }
        return target;
    }

    static List<Object> rows(Class<?> clazz) {
        synchronized (LOCK) {
            LinkedHashMap<Object, Object> table = TABLES.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
        }
    }

    static void deleteRow(Object row) {
        synchronized (LOCK) {
            LinkedHashMap<Object, Object> table = TABLES.get(row.getClass());
            if (table == null) {
                return;
            }
            Field key = primaryKey(row.getClass());
            if (key != null) {
                table.remove(read(row, key));
                return;
            }
            for (Iterator<Object> it = table.values().iterator(); it.hasNext(); ) {
                if (it.next() == row) {
                    it.remove();
                }
            }
        }
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> list = new ArrayList<>();
        for (Class<?> k = clazz; k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field f : fields(clazz)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field f : fields(clazz)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static Object read(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
