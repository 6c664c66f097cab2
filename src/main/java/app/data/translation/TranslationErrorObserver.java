/*
 * Error callback for language detection: it logs the throwable's message, empty when null, under
 * the getLanguageOfText tag and emits an id-only translation to the shared subject, so a detection
 * failure still yields one result for the title.
 */
package app.data.translation;

import android.util.Log;
import app.model.netflix.NetflixTranslation;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

public final class TranslationErrorObserver<T> implements Consumer {
    public final String $netflixId;
    public final BehaviorSubject $subject;

    public TranslationErrorObserver(BehaviorSubject subject, String netflixId) {
        this.$subject = subject;
        this.$netflixId = netflixId;
    }

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        String message = th.getMessage();
        if (message == null) {
            message = "";
        }
        Log.e("getLanguageOfText", message);
        this.$subject.onNext(new NetflixTranslation(this.$netflixId));
    }
}
