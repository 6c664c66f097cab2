package app.firestore.cache.sync;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.jvm.internal.Ref;

/**
 * Fires ten page requests for a translations key without waiting between them; results arrive
 * asynchronously.
 */
public final class TranslationsFetchTask implements Runnable {
    public final SyncRepository repository;
    public final String key;

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        Log.i("THREAD,getTransl", thread.getName());

        // Counts the pages that were loaded successfully
        Ref.IntRef counter = new Ref.IntRef();
        counter.element = 0;

        // Requests pages 1 to 10; every page after the first gets a "-<page>" suffix
        int i = 1;
        do {
            FirebaseFirestore firestore = this.repository.firestore;
            if (firestore != null) {
                // Page 1 is the bare key and later pages add a suffix, for example "en" then
                // "en-2" up to "en-10".
                Task<DocumentSnapshot> task = firestore.collection("translations").document(i > 1 ? this.key + "-" + String.valueOf(i) : this.key).get();
                if (task != null) {
                    // Success Listener (Successfully loaded translations data from firebase)
                    TranslationsSuccessListener successListener = new TranslationsSuccessListener(this.repository, this.key, counter);
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
                    // Failure Listener (Came into error loading translations data from firebase)
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new TranslationsFailureListener(this.repository, this.key));
                }
            }

            i++;
        } while (i <= 10);

    }

    public TranslationsFetchTask(SyncRepository repository, String key) {
        this.repository = repository;
        this.key = key;
    }
}
