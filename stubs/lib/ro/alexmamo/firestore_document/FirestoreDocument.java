// Stand-in for FirestoreDocument (com.github.alexmamo:FirestoreDocument-Android, not served):
// the storage size of a Firestore document by Firestore's documented rules: the document name
// (each collection and document id as a string, plus 16), each field name and value (strings:
// UTF-8 bytes + 1; numbers and dates: 8; booleans and null: 1; maps: their keys and values;
// arrays: their values), plus 32.
package ro.alexmamo.firestore_document;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.Collections;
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

    /** The document's size in bytes, by the rules the Firestore stand-in enforces on writes. */
    public int sizeOf(DocumentSnapshot document) {
        Map<String, Object> data = document.getData();
        return FirebaseFirestore.documentSize(document.getReference().getPath(),
                data == null ? Collections.emptyMap() : data);
    }
}
