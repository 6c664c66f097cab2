// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore, not served): one
// in-memory database per process, shared by all threads. Documents are kept as Firestore keeps
// them: objects become maps of their properties (getters and public fields), whole numbers read
// back as Long, decimals as Double, lists as ArrayList, maps as HashMap. A write that would make a
// document larger than 1 MiB (Firestore's storage-size rules) fails and stores nothing.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    static final int MAX_DOCUMENT_SIZE = 1024 * 1024;
    static final Object LOCK = new Object();
    /** Document path ("collection/id") to its fields; sorted, so a collection reads in id order. */
    static final TreeMap<String, HashMap<String, Object>> DOCUMENTS = new TreeMap<>();
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        if (collectionPath.isEmpty() || collectionPath.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid collection reference. Collection references must have an odd number of segments, but " + collectionPath + " has " + collectionPath.split("/").length);
        }
        return new CollectionReference(collectionPath);
    }

    /** Drops every stored document. */
    public Task<Void> clearPersistence() {
        synchronized (LOCK) {
            // This stub deletes every stored document at any time, while Firestore's
            // clearPersistence only clears the local cache and fails unless the instance is not
            // yet started or has been terminated.
            DOCUMENTS.clear();
        }
        return Tasks.forResult(null);
    }

    // ---- values as Firestore stores them ----

    static Object encode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Date) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Number) {
            // Short, Byte and any other Number type are stored here as a long, while Firestore
            // accepts only int, long, float and double and rejects other Number types.
            return ((Number) value).longValue();
        }
        if (value instanceof Character || value instanceof Enum) {
            return value.toString();
        }
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                // Non-string map keys are turned into strings here, while Firestore rejects a map
                // whose keys are not strings.
                map.put(String.valueOf(e.getKey()), encode(e.getValue()));
            }
            return map;
        }
        if (value instanceof Collection) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (Collection<?>) value) {
                list.add(encode(o));
            }
            return list;
        }
        if (value.getClass().isArray()) {
            throw new IllegalArgumentException("Serializing Arrays is not supported, please use Lists instead");
        }
        HashMap<String, Object> bean = new HashMap<>();
        try {
            // Annotations such as @Exclude and @PropertyName are not consulted by this stub,
            // unlike Firestore's own class mapper.
            for (Method m : value.getClass().getMethods()) {
                String name = m.getName();
                int prefix = name.startsWith("get") ? 3
                        : name.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
                if (prefix == 0 || name.length() == prefix || m.getParameterCount() != 0
                        || Modifier.isStatic(m.getModifiers()) || m.getDeclaringClass() == Object.class) {
                    continue;
                }
                String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                bean.put(property, encode(m.invoke(value)));
            }
            for (Field f : value.getClass().getFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    bean.put(f.getName(), encode(f.get(value)));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize object of type " + value.getClass().getName(), e);
        }
        return bean;
    }

    @SuppressWarnings("unchecked")
    static Object deepCopy(Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) value).entrySet()) {
                map.put(e.getKey(), deepCopy(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(deepCopy(o));
            }
            return list;
        }
        return value;
    }

    /** Merges maps into maps, key by key; any other value replaces what was there. */
    @SuppressWarnings("unchecked")
    static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            Object old = into.get(e.getKey());
            if (old instanceof Map && e.getValue() instanceof Map) {
                merge((Map<String, Object>) old, (Map<String, Object>) e.getValue());
            } else {
                into.put(e.getKey(), e.getValue());
            }
        }
    }

    /** Firestore's storage size of a document: name + fields (names and values) + 32 bytes (shared with the FirestoreDocument stand-in). */
    public static int documentSize(String path, Map<String, Object> fields) {
        int size = 16 + 32;
        for (String segment : path.split("/")) {
            size += stringSize(segment);
        }
        return size + valueSize(fields);
    }

    private static int valueSize(Object value) {
        if (value == null || value instanceof Boolean) {
            return 1;
        }
        if (value instanceof String) {
            return stringSize((String) value);
        }
        int size = 0;
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                size += stringSize(String.valueOf(e.getKey())) + valueSize(e.getValue());
            }
            return size;
        }
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                size += valueSize(o);
            }
            return size;
        }
        return 8;
    }

    private static int stringSize(String s) {
        return s.getBytes(StandardCharsets.UTF_8).length + 1;
    }
}
