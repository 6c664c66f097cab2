package app.data.translation;

import android.util.Log;

/**
 * Shared error handler for the main-thread subscription; it only logs.
 */
public final class ErrorLogger<T> implements k.d.e.e.b {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public void a(Object obj) {
        Throwable th = (Throwable) obj;
        String message = th.getMessage();
        if (message == null) {
            // Log.e rejects a null message.
            message = "";
        }
        Log.e("translationFailed", message);
    }
}
