/*
 * Requests the whole details collection from Firestore in a single query and attaches listeners
 * that run on the main thread. A successful query goes to DetailsSuccessListener, which moves the
 * per-document work onto the repository's executor. A failure goes to DetailsFailureListener.
 * Without a Firestore instance the run does nothing.
 */
package app.firestore.cache.sync;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

public final class DetailsFetchTask implements Runnable {
    public final SyncRepository repository;

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        Log.i("THREAD,getDetails", thread.getName());

        FirebaseFirestore firestore = this.repository.firestore;
        if (firestore != null) {
            CollectionReference details = firestore.collection("details");
            // Calling get() on a collection returns every document in it, so one result set covers
            // all details documents.
            Task<QuerySnapshot> task = details.get();
            if (task != null) {
                //Success Listener (Successfully loaded Details Data from firebase)
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DetailsSuccessListener<QuerySnapshot>(this.repository));
                //Failure Listener (Came into error loading Details Data from firebase)
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new DetailsFailureListener(this.repository));
            }
        }
    }

    public DetailsFetchTask(SyncRepository repository) {
        this.repository = repository;
    }
}
