/*
 * Uploads one cached search result to Firestore as a Runnable. run converts the Realm entry and
 * wraps it in a one-entry map keyed by the entry's id. It then merges that map into the document
 * named country-page in the cachedResults collection. Success and failure are reported on the main
 * thread. A failure whose message mentions the maximum size also logs an analytics event when the
 * user has enabled analytics.
 */
package app.netflix.cache;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.evdelio.letsflix.data.dao.NetflixCachedResultDao;
import com.evdelio.letsflix.data.firebase.FireStoreNetflixCache;
import com.evdelio.letsflix.data.firebase.FirestoreCachedResults;

import app.prefs.PrefsStore;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.SetOptions;

public final class SaveCachedResultsTask implements Runnable {

    public final NetflixRepository repository;
    public final NetflixCachedResultDao dao;
    public final String country;
    public final double rating;
    public final int page;

    @Override
    public final void run() {
        try {
            FireStoreNetflixCache fst = this.dao.toFireStoreNetflixCache();
            String country = this.country;
            // The rebuilt cache copies timestamp, total results, offset and results from the
            // converted entry but takes its rating from this task. The map key is the entry id as
            // text, so an id of 42 becomes the key "42".
            FirestoreCachedResults firestoreResults = new FirestoreCachedResults(country, kotlin.collections.MapsKt.hashMapOf(new kotlin.Pair[]{new kotlin.Pair<>(String.valueOf(this.dao.getId()), new FireStoreNetflixCache(fst.getTimeStamp(), fst.getTotalResults(), this.rating, fst.getOffset(), fst.getResults()))}));
            FirebaseFirestore firestore = repository.firestore;
            if (firestore != null) {
                // Merge keeps entries already stored under other ids in the same document; for
                // country US and page 2 the document is US-2.
                Task<Void> task = firestore.collection("cachedResults").document(this.country + "-" + this.page).set(firestoreResults, SetOptions.merge());
                if (task != null) {
                    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SaveSuccessListener.instance);
                    task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                        @Override
                        public final void onFailure(Exception it) {
                            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                            String message = it.getMessage();
                            Log.e("AddCachedResultsFailed", message == null ? "" : message);
                            String failureMessage = it.getMessage();
                            // Only size-limit failures are counted, and a null message skips the
                            // check.
                            if (failureMessage != null && failureMessage.contains("maximum size")) {
                                FirebaseAnalytics analytics = NetflixRepository.getAnalytics(repository);
                                if (analytics != null) {
                                    String country = SaveCachedResultsTask.this.country;
                                    int page = SaveCachedResultsTask.this.page;
                                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(analytics, "$this$sizeLimitExceededEventForResults");
                                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(country, "country");
                                    SharedPreferences prefs = PrefsStore.prefs;
                                    // Analytics stays off when prefs are not loaded or the
                                    // enableAnalytics flag was never set, because the default is
                                    // false.
                                    if (prefs != null && prefs.getBoolean("enableAnalytics", false)) {
                                        Bundle param = new Bundle();
                                        param.putString("document", country + "-" + page);
                                        analytics.logEvent("sizeLimitExceededResults", param);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Exceptions thrown while building or submitting the write are logged here and not
            // rethrown; failures of the write itself arrive through the failure listener instead.
            Log.e("UnogsRepository", new StringBuilder("Unable to save cachedResults in FireStore: ").append(e.getMessage()).toString());
        }
    }

    public SaveCachedResultsTask(NetflixRepository repository, NetflixCachedResultDao dao, String country, double rating, int page) {
        this.repository = repository;
        this.dao = dao;
        this.country = country;
        this.rating = rating;
        this.page = page;
    }

}
