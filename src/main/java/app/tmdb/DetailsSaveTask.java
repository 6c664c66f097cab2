package app.tmdb;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.evdelio.letsflix.data.firebase.FireStoreDetailsEntry;
import com.evdelio.letsflix.data.firebase.FirestoreDetails;

import app.model.netflix.MovieInfo;
import app.prefs.PrefsStore;
import app.view.ViewUtils;

import f.j.b.b.l.j0;
import f.j.b.b.l.l_2;
import f.j.d.x.y;

import java.util.concurrent.Executor;

/**
 * Uploads the details to Firestore under the "details" collection, in a document chosen by
 * ViewUtils.categoryOf.
 */
public final class DetailsSaveTask implements Runnable {

  public final TmdbRepository repository;

  public final MovieInfo details;

  @Override
  public final void run() {
    try {
      FireStoreDetailsEntry detailsEntry = FireStoreDetailsEntry.Companion.fromDomain(details);
      // Entries with no backdrops or no genres are not uploaded.
      if (!detailsEntry.getBackdrops().isEmpty() && !detailsEntry.getGenres().isEmpty()) {
        FirestoreDetails details = new FirestoreDetails(
          m.p.e.h(new m.g_2[] {new m.g_2<>(this.details.imdbId, detailsEntry)}));
        FirebaseFirestore firestore = repository.firestore;
        if (firestore != null) {
          f.j.b.b.l.j_2<Void> task =
            firestore.a("details").b(ViewUtils.categoryOf(this.details.imdbId)).c(details, y.c);
          if (task != null) {
            j0 taskImpl = (j0) task;
            Executor executor = l_2.a;
            taskImpl.d(executor, SaveSuccessListener.INSTANCE);
            taskImpl.c(executor, new f.j.b.b.l.f_2() {
              @Override
              public final void d(Exception it) {
                String message = it.getMessage();
                Log.e("AddDetailsFailed", message != null ? message : "");
                String message2 = it.getMessage();
                if (message2 != null) {
                  // Only failures whose message mentions "maximum size" are reported, and only
                  // when the user has enabled analytics.
                  if (m.y.f_2.c(message2, "maximum size", false, 2)) {
                    FirebaseAnalytics analytics =
                      (FirebaseAnalytics) DetailsSaveTask.this.repository.analyticsLazy.getValue();
                    if (analytics != null) {
                      String category = ViewUtils.categoryOf(DetailsSaveTask.this.details.imdbId);
                      SharedPreferences sharedPreferences = PrefsStore.prefs;
                      if (sharedPreferences != null && sharedPreferences.getBoolean("enableAnalytics", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("document", category);
                        analytics.a("sizeLimitExceededDetails", bundle);
                      }
                    }
                  }
                }
              }
            });
          }
        }
      }
    } catch (Exception error) {
      String tag = TmdbRepository.class.getSimpleName();
      Log.e(tag, "Unable to save details in FireStore: " + error.getMessage());
    }
  }

  public DetailsSaveTask(TmdbRepository tmdbRepository, MovieInfo movieInfo) {
    repository = tmdbRepository;
    details = movieInfo;
  }
}
