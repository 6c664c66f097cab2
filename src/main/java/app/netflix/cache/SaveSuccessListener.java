/*
 * Logs each successful Firestore cache write; the single shared instance, built in the static
 * initializer, is the listener SaveCachedResultsTask registers.
 */
package app.netflix.cache;

import android.util.Log;

public final class SaveSuccessListener<TResult> implements com.google.android.gms.tasks.OnSuccessListener {
    @Override
    public void onSuccess(Object o) {
        Void it = (Void)o;
        Log.i("AddCachedResultsSuccess", "Success");
    }

    public SaveSuccessListener() {
    }

    static {
        SaveSuccessListener listener = new SaveSuccessListener<>();
        instance = listener;
    }

    public static final SaveSuccessListener instance;
}
