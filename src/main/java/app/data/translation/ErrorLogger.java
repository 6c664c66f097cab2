/*
 * Logs a throwable's message under the "translationFailed" tag, using an empty string when the
 * message is null; the shared instance serves as an Rx error callback.
 */
package app.data.translation;

import android.util.Log;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogger<T> implements Consumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        Log.e("translationFailed", message);
    }
}
