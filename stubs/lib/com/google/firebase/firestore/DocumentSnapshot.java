// Stand-in for Firebase Firestore (not served): a read copy of one document.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data;
    }

    /** A field's value; "a.b" reads field b of map a. Null when absent. */
    public Object get(String field) {
        Object value = data;
        // A malformed path such as "a..b" gives null here. The real snapshot throws.
        for (String part : field.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(part);
        }
        return value;
    }

    @Override
    public String toString() {
        return "DocumentSnapshot{key=" + reference.getPath() + ", exists=" + exists() + "}";
    }
}
