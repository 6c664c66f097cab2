/*
 * Shared listener for a completed Firestore details write; it logs one fixed success line and
 * ignores the result.
 */
package app.tmdb;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SaveSuccessListener<TResult> implements OnSuccessListener {

  public static final SaveSuccessListener INSTANCE = new SaveSuccessListener<>();

  @Override
  public void onSuccess(Object result) {
    Log.i("AddDetailsSuccess", "Success");
  }
}
