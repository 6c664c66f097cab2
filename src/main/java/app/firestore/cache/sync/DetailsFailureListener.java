/*
 * Handles a failed read of the details collection. It logs the exception message and, when the
 * repository supplies analytics, reports it through ViewUtils.logDetailsError; a null message
 * becomes an empty string. Unlike the cached-results failure path, it writes no sync timestamp.
 */
package app.firestore.cache.sync;

import android.util.Log;

import app.utils.ViewUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class DetailsFailureListener implements OnFailureListener {
    public final SyncRepository repository;

    @Override
    public final void onFailure(Exception it) {
        String tag = "FirebaseRepository";
        String message = it.getMessage();
        Log.e(tag, message == null ? "" : message);
        FirebaseAnalytics analytics = SyncRepository.getAnalytics(this.repository);
        if (analytics != null) {
            String errorMessage = it.getMessage();
            ViewUtils.logDetailsError(analytics, errorMessage == null ? "" : errorMessage);
        }

    }

    public DetailsFailureListener(SyncRepository repository) {
        this.repository = repository;
    }
}
