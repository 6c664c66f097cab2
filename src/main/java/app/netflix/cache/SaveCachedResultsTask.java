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

import f.j.b.b.l.j0;
import f.j.b.b.l.j_2;
import f.j.b.b.l.l_2;
import f.j.d.x.y;

/**
 * Uploads one cached query result to Firestore under the document "country-page" in the
 * "cachedResults" collection.
 */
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
            // The stored entry is keyed by the DAO id and carries this task's rating in place of
            // the DAO's own, keeping timestamp, totals, offset and results.
            FirestoreCachedResults firestoreResults = new FirestoreCachedResults(country, m.p.e.h(new m.g_2[]{new m.g_2<>(String.valueOf(this.dao.getId()), new FireStoreNetflixCache(fst.getTimeStamp(), fst.getTotalResults(), this.rating, fst.getOffset(), fst.getResults()))}));
            FirebaseFirestore firestore = repository.firestore;
            // A null Firestore skips the upload silently.
            if (firestore != null) {
                j_2<Void> task = firestore.a("cachedResults").b(this.country + "-" + this.page).c(firestoreResults, y.c);
                if (task != null) {
                    j0 taskImpl = (j0) task;
                    taskImpl.d(l_2.a, SaveSuccessListener.instance);
                    taskImpl.c(l_2.a, new f.j.b.b.l.f_2() {
                        @Override
                        public final void d(Exception it) {
                            m.t.b.f_2.e(it, "it");
                            String message = it.getMessage();
                            Log.e("AddCachedResultsFailed", message == null ? "" : message);
                            String failureMessage = it.getMessage();
                            // Only failures whose message contains "maximum size" are reported to
                            // analytics, naming the document that was too large.
                            if (failureMessage != null && m.y.f_2.c(failureMessage, "maximum size", false, 2)) {
                                FirebaseAnalytics analytics = NetflixRepository.getAnalytics(repository);
                                if (analytics != null) {
                                    String country = SaveCachedResultsTask.this.country;
                                    int page = SaveCachedResultsTask.this.page;
                                    m.t.b.f_2.e(analytics, "$this$sizeLimitExceededEventForResults");
                                    m.t.b.f_2.e(country, "country");
                                    SharedPreferences prefs = PrefsStore.prefs;
                                    // Analytics events are sent only when the user has enabled
                                    // analytics; missing preferences count as disabled.
                                    if (prefs != null && prefs.getBoolean("enableAnalytics", false)) {
                                        Bundle param = new Bundle();
                                        param.putString("document", country + "-" + page);
                                        analytics.a("sizeLimitExceededResults", param);
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("UnogsRepository", f.d.b.a.a_2.F("Unable to save cachedResults in FireStore: ").append(e.getMessage()).toString());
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
