/*
 * Caches every document of a details query result, one at a time, on the executor thread it is
 * submitted to. Each document is handled inside its own try block, so a document that throws is
 * logged and reported while the rest are still cached. After the loop, the last-sync timestamp is
 * set to the current time whether or not any document succeeded, and also when the result is
 * empty.
 */
package app.firestore.cache.sync;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.prefs.PrefsStore;
import app.utils.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Iterator;
import java.util.Objects;

public final class DetailsSyncTask implements Runnable {
    public final QuerySnapshot results;
    public final DetailsSuccessListener listener;

    @Override
    public final void run() {
        Iterator<QueryDocumentSnapshot> iterator = this.results.iterator();

        while (iterator.hasNext()) {
            QueryDocumentSnapshot document = iterator.next();
            Thread thread = Thread.currentThread();
            Log.i("THREAD,getDetailsOnSucc", thread.getName());
            try {
                Log.i("FirebaseRepository", "Firestore details document for " + document + " size is " + this.listener.repository.sharedInstance.sizeOf(document) / 1024 + " kb");
                FirebaseAnalytics analytics = SyncRepository.getAnalytics(listener.repository);
                if (analytics != null) {
                    SharedPreferences prefs = PrefsStore.prefs;
                    boolean enabled = false;
                    if (prefs != null) {
                        enabled = prefs.getBoolean("enableAnalytics", false);
                    }
                    if (enabled) {
                        // This event is logged once per document and before caching, so a document
                        // whose caching throws is counted here and is also reported by
                        // logDetailsError.
                        analytics.logEvent("syncDetailsWithFirebaseSuccess", Bundle.EMPTY);
                    }
                }
                SyncRepository repository = this.listener.repository;
                SyncRepository.cacheDetails(repository, document);
            } catch (Exception e) {
                // This particular NullPointerException is neither logged nor reported
                if (!Objects.equals(e.getMessage(), "Attempt to invoke interface method 'java.util.Set java.util.Map.entrySet()' on a null object reference")) {
                    String tag = "FirebaseRepository";
                    String message = e.getMessage();
                    Log.e(tag, message == null ? "" : message);

                    FirebaseAnalytics analytics = SyncRepository.getAnalytics(listener.repository);
                    if (analytics != null) {
                        String errorMessage = e.getMessage();
                        ViewUtils.logDetailsError(analytics, errorMessage == null ? "" : errorMessage);
                    }
                }
            }
        }

        SharedPreferences prefs;
        prefs = PrefsStore.prefs;
        // This write is always reached once the loop finishes, because every exception inside the
        // loop is caught.
        prefs.edit().putLong("timeStampOfLastFirestoreSync", System.currentTimeMillis()).apply();
    }

    public DetailsSyncTask(DetailsSuccessListener listener, QuerySnapshot results) {
        this.listener = listener;
        this.results = results;
    }
}
