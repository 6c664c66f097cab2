/*
 * Runs on the main thread and hands the query results to a DetailsSyncTask on the repository's
 * executor, so caching does not happen on the main thread. With no executor, the results are
 * dropped and no sync timestamp is written.
 */
package app.firestore.cache.sync;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.concurrent.ExecutorService;

public final class DetailsSuccessListener<TResult> implements OnSuccessListener<QuerySnapshot> {
    public final SyncRepository repository;

    @Override
    public void onSuccess(QuerySnapshot results) {
            ExecutorService executor = this.repository.getExecutor();
            if (executor != null) {
                executor.execute(new DetailsSyncTask(this, results));
            }
    }

    public DetailsSuccessListener(SyncRepository repository) {
        this.repository = repository;
    }
}
