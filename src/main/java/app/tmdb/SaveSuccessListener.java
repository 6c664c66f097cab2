package app.tmdb;

import android.util.Log;

/**
 * Logs each successful Firestore write; holds no state, so one shared instance is used.
 */
public final class SaveSuccessListener<TResult> implements f.j.b.b.l.g_2 {

  public static final SaveSuccessListener INSTANCE = new SaveSuccessListener<>();

  @Override
  public void b(Object result) {
    Log.i("AddDetailsSuccess", "Success");
  }
}
