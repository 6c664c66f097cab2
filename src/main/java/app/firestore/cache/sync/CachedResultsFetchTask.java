/*
 * Reads one document from the cachedResults collection and attaches listeners that handle the
 * outcome on the main thread. The document id joins the prefix and the index with a dash. Success
 * and failure go to the two cached-results listeners, which share this task's repository. If the
 * repository has no Firestore instance, no request is made and neither listener runs.
 */
package app.firestore.cache.sync;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

public final class CachedResultsFetchTask implements Runnable {
    public final SyncRepository repository;
    public final int index;
    public final String documentPrefix;

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        Log.i("THREAD,getCachedResults", thread.getName());
        FirebaseFirestore firestore = this.repository.firestore;
        if (firestore != null) {

            // For example, prefix "p" and index 3 request document "p-3".
            Task<DocumentSnapshot> task = firestore.collection("cachedResults").document(this.documentPrefix + "-" + this.index).get();
            if (task != null) {
                //Success Listener (Successfully loaded cached Results from firebase)
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new CachedResultsSuccessListener<DocumentSnapshot>(this.repository));
                //Failure Listener (Came into error loading cached Results from firebase)
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new CachedResultsFailureListener(this.repository));
            }
        }
    }

    /**
     * The parameters come in the order index, repository, prefix, which differs from the order of
     * the fields.
     */
    public CachedResultsFetchTask(int index, SyncRepository repository, String documentPrefix) {

        this.index = index;
        this.repository = repository;
        this.documentPrefix = documentPrefix;
    }
}
