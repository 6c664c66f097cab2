// Stand-in for Firebase Firestore (not served): one document of the in-memory database.
// Writes and reads complete at once; listeners run through the Task's executor.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public Task<Void> set(Object data) {
        return set(data, null);
    }

    /** Replaces the document, or with SetOptions.merge() deep-merges into it. */
    @SuppressWarnings("unchecked")
    public Task<Void> set(Object data, SetOptions options) {
        Object encoded = FirebaseFirestore.encode(data);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map<String, Object> or a suitable POJO object, but it was " + data);
        }
        synchronized (FirebaseFirestore.LOCK) {
            HashMap<String, Object> old = FirebaseFirestore.DOCUMENTS.get(path);
            HashMap<String, Object> document = options != null && options.merge && old != null
                    ? (HashMap<String, Object>) FirebaseFirestore.deepCopy(old) : new HashMap<>();
            FirebaseFirestore.merge(document, (Map<String, Object>) encoded);
            int size = FirebaseFirestore.documentSize(path, document);
            if (size > FirebaseFirestore.MAX_DOCUMENT_SIZE) {
                return Tasks.forException(new FirebaseFirestoreException("Document '" + path
                        + "' cannot be written because its size (" + size + " bytes) exceeds the maximum size of "
                        + FirebaseFirestore.MAX_DOCUMENT_SIZE + " bytes.", FirebaseFirestoreException.Code.INVALID_ARGUMENT));
            }
            FirebaseFirestore.DOCUMENTS.put(path, document);
        }
        // Unlike the SDK, whose write task finishes once the backend accepts it, this stub stores
        // the write at once and returns a completed task.
        return Tasks.forResult(null);
    }

    @SuppressWarnings("unchecked")
    public Task<DocumentSnapshot> get() {
        synchronized (FirebaseFirestore.LOCK) {
            HashMap<String, Object> document = FirebaseFirestore.DOCUMENTS.get(path);
            // Already complete on return, unlike the SDK's read; a missing document gives a
            // snapshot whose exists() is false.
            return Tasks.forResult(new DocumentSnapshot(this, (Map<String, Object>) FirebaseFirestore.deepCopy(document)));
        }
    }

    @Override
    public String toString() {
        return "DocumentReference{" + path + "}";
    }
}
