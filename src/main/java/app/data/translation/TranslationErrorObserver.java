package app.data.translation;

import android.util.Log;
import app.model.netflix.NetflixTranslation;

/**
 * Error path of language detection: logs and emits an empty translation so the stream for this id
 * still produces a value.
 */
public final class TranslationErrorObserver<T> implements k.d.e.e.b {
    public final String $netflixId;
    public final k.d.e.j.a_2 $subject;

    public TranslationErrorObserver(k.d.e.j.a_2 subject, String netflixId) {
        this.$subject = subject;
        this.$netflixId = netflixId;
    }

    @Override
    public void a(Object obj) {
        Throwable th = (Throwable) obj;
        String message = th.getMessage();
        if (message == null) {
            // Log.e rejects a null message, so an empty string stands in.
            message = "";
        }
        Log.e("getLanguageOfText", message);
        this.$subject.e(new NetflixTranslation(this.$netflixId, null, null, null, 14));
    }
}
