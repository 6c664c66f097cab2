/*
 * Receives one translations page on the main thread and queues a TranslationsSyncTask for it on
 * the repository's executor; the page is dropped if there is no executor. The fetch task gives all
 * ten of its listeners the same counter, and gives each the base key as documentId, without the
 * page suffix.
 */
package app.firestore.cache.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Ref;

public final class TranslationsSuccessListener<TResult> implements OnSuccessListener<DocumentSnapshot> {
    public final SyncRepository repository;
    public final Ref.IntRef counter;
    public final String documentId;

    @Override
    public void onSuccess(DocumentSnapshot document) {
        ExecutorService executor = this.repository.getExecutor();
        if (executor != null) {
            executor.execute(new TranslationsSyncTask(this, document));
        }
    }

    public TranslationsSuccessListener(SyncRepository repository, String documentId, Ref.IntRef counter) {
        this.repository = repository;
        this.documentId = documentId;
        this.counter = counter;
    }


}
