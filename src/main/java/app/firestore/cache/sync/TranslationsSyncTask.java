/*
 * Caches one translations page on an executor thread under its base document id, then records the
 * sync time and the number of pages cached so far. Logging, the optional success event, caching
 * and both preference writes all sit in one try block. If any step throws, the error is logged and
 * reported, and the timestamp and page count stay unchanged for this page.
 */
package app.firestore.cache.sync;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.prefs.PrefsStore;
import app.utils.ViewUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;

public final class TranslationsSyncTask implements Runnable {
    public final DocumentSnapshot document;
    public final TranslationsSuccessListener listener;

    @Override
    public final void run() {
        Thread thread = Thread.currentThread();
        Log.i("THREAD,getTranslOnSucc", thread.getName());

        try {
            Log.i("FirebaseRepository", "Successfully loaded translations from firebase for document " + listener.documentId);
            // Integer division truncates the size, so 5000 bytes is logged as 4 kb.
            Log.i("FirebaseRepository", "Firestore translations document size is " + listener.repository.sharedInstance.sizeOf(document) / 1024 + " kb");
            FirebaseAnalytics analytics = SyncRepository.getAnalytics(listener.repository);
            if (analytics != null) {
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                    analytics.logEvent("SyncTranslationsWithFirebaseSuccess", Bundle.EMPTY);
                }
            }
            // Cache the translations of this document
            SyncRepository.cacheTranslations(listener.repository, document, listener.documentId);

            // This is written only after caching returns without an exception.
            PrefsStore.saveLastSyncTimestamp(System.currentTimeMillis());

            // The counter counts successful pages, not page numbers: if pages 1, 2 and 4 succeed,
            // the last stored value is 3.
            int currentPage = ++listener.counter.element;
            PrefsStore.setPageForLanguage(listener.documentId, currentPage);
            Log.i("FirebaseRepository", "DocCounterTranslations: " + listener.counter.element);
        } catch (Exception e) {
            String tag = "FirebaseRepository";
            String message = e.getMessage();
            Log.e(tag, message == null ? "" : message);
            FirebaseAnalytics analytics = SyncRepository.getAnalytics(listener.repository);
            if (analytics != null) {
                String errorMessage = e.getMessage();
                ViewUtils.logTranslationsError(analytics, errorMessage == null ? "" : errorMessage);
            }
        }
    }

    public TranslationsSyncTask(TranslationsSuccessListener listener, DocumentSnapshot document) {
        this.listener = listener;
        this.document = document;
    }
}
