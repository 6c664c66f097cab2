// Stand-in for Firebase Firestore (not served): a collection of the in-memory database.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public DocumentReference document(String documentPath) {
        if (documentPath.isEmpty() || documentPath.split("/").length % 2 == 0) {
            throw new IllegalArgumentException("Invalid document path: " + documentPath);
        }
        return new DocumentReference(path + "/" + documentPath);
    }

    /** Reads every document directly in this collection, ordered by id. */
    @SuppressWarnings("unchecked")
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> documents = new ArrayList<>();
        String prefix = path + "/";
        synchronized (FirebaseFirestore.LOCK) {
            for (Map.Entry<String, HashMap<String, Object>> e : FirebaseFirestore.DOCUMENTS.tailMap(prefix).entrySet()) {
                String key = e.getKey();
                if (!key.startsWith(prefix)) {
                    break;
                }
                if (key.indexOf('/', prefix.length()) < 0) {
                    documents.add(new QueryDocumentSnapshot(new DocumentReference(key),
                            (Map<String, Object>) FirebaseFirestore.deepCopy(e.getValue())));
                }
            }
        }
        // The SDK completes this task only after a server or cache read; here the task is already
        // complete when returned.
        return Tasks.forResult(new QuerySnapshot(documents));
    }
}
