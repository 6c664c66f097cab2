/*
 * Handles a failed read of one translations page. It logs and reports the error, then sets the
 * stored page count for the base document id to zero. One instance is created per page request, so
 * any single failing page resets the count.
 */
package app.firestore.cache.sync;

import android.util.Log;

import app.prefs.PrefsStore;
import app.utils.ViewUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class TranslationsFailureListener implements OnFailureListener {
    public final SyncRepository repository;
    public final String documentId;

    @Override
    public final void onFailure(Exception it) {
        String tag = "FirebaseRepository";
        String message = it.getMessage();
        Log.e(tag, message == null ? "" : message);
        FirebaseAnalytics analytics = SyncRepository.getAnalytics(this.repository);
        if (analytics != null) {
            String errorMessage = it.getMessage();
            ViewUtils.logTranslationsError(analytics, errorMessage == null ? "" : errorMessage);
        }

        // Reset the stored page count for this document
        PrefsStore.setPageForLanguage(this.documentId, 0);
    }

    public TranslationsFailureListener(SyncRepository repository, String documentId) {
        this.repository = repository;
        this.documentId = documentId;
    }

}
