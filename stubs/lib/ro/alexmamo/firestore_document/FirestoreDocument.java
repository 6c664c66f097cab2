// Stand-in for FirestoreDocument (com.github.alexmamo:FirestoreDocument-Android, not served):
// the storage size of a Firestore document by Firestore's documented rules: the document name
// (each collection and document id as a string, plus 16), each field name and value (strings:
// UTF-8 bytes + 1; numbers and dates: 8; booleans and null: 1; maps: their keys and values;
// arrays: their values), plus 32.
package ro.alexmamo.firestore_document;

import com.google.firebase.firestore.DocumentSnapshot;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class FirestoreDocument {
    private static FirestoreDocument instance;

    private FirestoreDocument() {
    }

    public static synchronized FirestoreDocument getInstance() {
        if (instance == null) {
            instance = new FirestoreDocument();
        }
        return instance;
    }

    /** The document's size in bytes. */
    public int getSize(DocumentSnapshot document) {
        int size = 16 + 32;
        for (String id : document.getReference().getPath().split("/")) {
            size += stringSize(id);
        }
        return document.getData() == null ? size : size + valueSize(document.getData());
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
