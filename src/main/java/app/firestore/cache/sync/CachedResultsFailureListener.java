/*
 * Handles a failed read of a cached-results document. It logs the exception message, writes a
 * constant into the last-sync timestamp preference, and reports the error to analytics when the
 * repository provides an analytics instance. A null exception message becomes an empty string for
 * both the log and the report.
 */
package app.firestore.cache.sync;

import android.content.SharedPreferences;
import android.util.Log;

import app.prefs.PrefsStore;
import app.utils.ViewUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class CachedResultsFailureListener implements OnFailureListener {
    public final SyncRepository repository;

    @Override
    public final void onFailure(Exception it) {
        String message = it.getMessage();
        Log.e("FirebaseRepository", message == null ? "" : message);

        // Store a fixed, old timestamp instead of the current time
        SharedPreferences prefs = PrefsStore.prefs;
        assert prefs != null;
        SharedPreferences.Editor editor = prefs.edit();
        long timestamp = 1575322127L;
        editor.putLong("timeStampOfLastFirestoreSync", timestamp).apply();
        // Analytics reporting is skipped entirely when getAnalytics returns null, but the
        // timestamp above is stored either way.
        FirebaseAnalytics analytics = SyncRepository.getAnalytics(this.repository);
        if (analytics != null) {
            String errorMessage = it.getMessage();
            ViewUtils.logCachedResultsError(analytics, errorMessage == null ? "" : errorMessage);
        }
    }

    public CachedResultsFailureListener(SyncRepository repository) {
        this.repository = repository;
    }
}
