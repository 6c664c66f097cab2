/*
 * Processes a successfully read cached-results document on the calling thread. It logs the
 * document and its size, records a success event when analytics is allowed, and passes the
 * document to SyncRepository.cacheSearchResults. Any exception from these steps is logged and
 * reported as a cached-results error instead of propagating. After that, the last-sync timestamp
 * is set to the current time, even when caching threw.
 */
package app.firestore.cache.sync;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.prefs.PrefsStore;
import app.utils.ViewUtils;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;

public final class CachedResultsSuccessListener<TResult> implements OnSuccessListener<DocumentSnapshot> {
    public final SyncRepository repository;

    @Override
    public void onSuccess(DocumentSnapshot document) {
        try {
            String tag = "FirebaseRepository";
            Log.i(tag, "Successfully loaded cached Results from firebase for document " + document);
            // Integer division truncates the size, so a 3000-byte document is logged as 2 kb and
            // anything under 1024 bytes as 0 kb.
            Log.i(tag, "Firestore cached result document size is " + this.repository.sharedInstance.sizeOf(document) / 1024 + " kb");
            FirebaseAnalytics analytics = SyncRepository.getAnalytics(this.repository);
            if (analytics != null) {
                SharedPreferences prefs = PrefsStore.prefs;
                // The success event needs both a non-null analytics instance and the
                // enableAnalytics preference set to true; a missing store or a missing key counts
                // as disabled.
                if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                    analytics.logEvent("syncCachedResultsWithFirebaseSuccess", Bundle.EMPTY);
                }
            }
            SyncRepository.cacheSearchResults(this.repository, document);
        } catch (Exception e) {
            String tag = "FirebaseRepository";
            String message = e.getMessage();
            Log.e(tag, message == null ? "" : message);
            FirebaseAnalytics analytics = SyncRepository.getAnalytics(this.repository);
            if (analytics != null) {
                String errorMessage = e.getMessage();
                ViewUtils.logCachedResultsError(analytics, errorMessage == null ? "" : errorMessage);
            }
        }
        SharedPreferences prefs = PrefsStore.prefs;
        SharedPreferences.Editor editor = prefs.edit();
        long currentTimestamp = System.currentTimeMillis();
        editor.putLong("timeStampOfLastFirestoreSync", currentTimestamp).apply();
    }

    public CachedResultsSuccessListener(SyncRepository repository) {
        this.repository = repository;
    }
}
