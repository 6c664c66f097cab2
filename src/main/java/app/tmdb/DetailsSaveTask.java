/*
 * Copies one details result into Firestore in the background. The result becomes a Firestore
 * entry, written as a map from the IMDb id to that entry into a document of the details collection
 * named by ViewUtils.categoryOf. Results without backdrops or genres are not written. Success and
 * failure are reported on the main thread, and a failure mentioning the maximum size is counted in
 * analytics when the user setting allows it.
 */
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
import app.utils.ViewUtils;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.SetOptions;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnFailureListener;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DetailsSaveTask implements Runnable {

  public final TmdbRepository repository;

  public final MovieInfo details;

  @Override
  public final void run() {
    try {
      FireStoreDetailsEntry detailsEntry = FireStoreDetailsEntry.Companion.fromDomain(details);
      // An entry with an empty backdrop or genre list is skipped entirely, with no log line.
      if (!detailsEntry.getBackdrops().isEmpty() && !detailsEntry.getGenres().isEmpty()) {
        // This local named details shadows the field, which is why the MovieInfo is read through
        // this.details below.
        FirestoreDetails details = new FirestoreDetails(
          MapsKt.hashMapOf(new Pair[] {new Pair<>(this.details.imdbId, detailsEntry)}));
        FirebaseFirestore firestore = repository.firestore;
        if (firestore != null) {
          // SetOptions.merge() keeps fields already in the document, so entries for other ids
          // sharing the same category document survive this write.
          Task<Void> task =
            firestore.collection("details").document(ViewUtils.categoryOf(this.details.imdbId)).set(details, SetOptions.merge());
          if (task != null) {
            Executor executor = TaskExecutors.MAIN_THREAD;
            task.addOnSuccessListener(executor, SaveSuccessListener.INSTANCE);
            task.addOnFailureListener(executor, new OnFailureListener() {
              @Override
              public final void onFailure(Exception it) {
                String message = it.getMessage();
                Log.e("AddDetailsFailed", message != null ? message : "");
                String message2 = it.getMessage();
                if (message2 != null) {
                  // Only failures whose message contains "maximum size" are reported to analytics;
                  // other failures are just logged.
                  if (message2.contains("maximum size")) {
                    FirebaseAnalytics analytics =
                      (FirebaseAnalytics) DetailsSaveTask.this.repository.analyticsLazy.getValue();
                    if (analytics != null) {
                      String category = ViewUtils.categoryOf(DetailsSaveTask.this.details.imdbId);
                      SharedPreferences sharedPreferences = PrefsStore.prefs;
                      // The event is sent only when enableAnalytics is true; missing preferences
                      // or a missing key count as disabled.
                      if (sharedPreferences != null && sharedPreferences.getBoolean("enableAnalytics", false)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("document", category);
                        analytics.logEvent("sizeLimitExceededDetails", bundle);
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
      // Exceptions thrown while building or starting the write are caught here; failures of the
      // write itself arrive later in the failure listener.
      String tag = TmdbRepository.class.getSimpleName();
      Log.e(tag, "Unable to save details in FireStore: " + error.getMessage());
    }
  }

  public DetailsSaveTask(TmdbRepository tmdbRepository, MovieInfo movieInfo) {
    repository = tmdbRepository;
    details = movieInfo;
  }
}
