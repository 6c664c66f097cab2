/*
 * Handles the result of an HTTP request for a title's page and turns it into a translation result
 * for the presenter. On success it reads the page's og:title and og:description meta tags and
 * detects the description's language on a background scheduler. The outcome is pushed through a
 * BehaviorSubject observed on the main thread, where a complete translation is saved through the
 * repository's executor and posted as a success. On an HTTP error or a transport failure it logs
 * analytics when enabled and posts an error resource keyed by the title id. A 403 response also
 * records a ban timestamp, and an unresolved host sets a preference flag.
 */
package app.data.translation;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import app.event.DataPresenter;
import app.event.DataPresenter.ValueDispatch;
import app.language.LanguageDetector;
import app.model.netflix.NetflixTranslation;
import app.prefs.PrefsStore;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.evdelio.letsflix.data.helper.Resource;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Ref.ObjectRef;

import net.htmlparser.jericho.Source;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import net.htmlparser.jericho.Element;

public final class NetflixTranslationCallback implements Callback<String> {
    /**
     * Captured from the repository call: the id keys emitted translations and error resources, the
     * title only appears in log text, and the source decides whether HTTP errors are reported.
     */
    public final String $netflixId;
    public final String $netflixTitle;
    public final TranslationsRepository.TranslationSource $source;
    public final TranslationsRepository this$0;

    public NetflixTranslationCallback(TranslationsRepository translationsRepository, String str, String str2, TranslationsRepository.TranslationSource translationSource) {
        this.this$0 = translationsRepository;
        this.$netflixTitle = str;
        this.$netflixId = str2;
        this.$source = translationSource;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        FirebaseAnalytics analytics;
        if (response.isSuccessful()) {
            String str = "Successfully received Translation for ";
            StringBuilder builder = new StringBuilder(str);
            builder.append(this.$netflixTitle);
            Log.i("TranslationsRepository", builder.toString());
            analytics = TranslationsRepository.getAnalytics(this.this$0);
            if (analytics != null) {
                SharedPreferences prefs = PrefsStore.prefs;
                // Analytics events go out only when the enableAnalytics preference is true; a
                // missing preferences store counts as disabled, and the same gate repeats for
                // every event below.
                if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                    analytics.logEvent("translationSuccess", Bundle.EMPTY);
                }
            }
            String html = response.body();
            Scheduler scheduler = TranslationsRepository.getSchedulerProvider(this.this$0).backgroundThread();
            String netflixId = this.$netflixId;
            // A successful response must carry a body; checkNotNull throws before any parsing
            // otherwise.
            Intrinsics.checkNotNull(html);

            // A BehaviorSubject keeps its latest value, so an outcome emitted synchronously while
            // parsing still reaches the subscriber attached after the try block.
            BehaviorSubject<NetflixTranslation> subject = BehaviorSubject.create();

            try {
                List<Element> metaTags = new Source(html).getAllElements("meta");
                // ObjectRef holders let the detection callbacks read the title and description and
                // write the language after this method has returned.
                ObjectRef title = new ObjectRef<>();
                title.element = null;
                ObjectRef description = new ObjectRef<>();
                description.element = null;
                ObjectRef language = new ObjectRef<>();
                language.element = null;
                for (Element tag : metaTags) {
                    String property = tag.getAttributeValue("property");
                    // Meta tags without a property attribute are skipped by the null check.
                    if (property != null && Intrinsics.areEqual(property, "og:title")) {
                        title.element = tag.getAttributeValue("content").toString();
                    }
                    if (property != null && Intrinsics.areEqual(property, "og:description")) {
                        String content = tag.getAttributeValue("content").toString();
                        description.element = content;
                        // An empty description, or one containing the checked word ignoring case,
                        // clears both fields so detection is skipped, and an id-only translation
                        // is emitted right away.
                        if (content == null || content.length() == 0 || StringsKt.contains((String) description.element, "flixable", true)) {
                            title.element = null;
                            description.element = null;
                            Log.e("NetflixURLRepository", "Translation not found on flixable: " + netflixId);
                            subject.onNext(new NetflixTranslation(netflixId));
                        }
                    }
                }
                String foundDescription = (String) description.element;
                // Detection starts only when both tags were found and kept; if neither this nor
                // any earlier branch emitted, the subject stays empty and nothing reaches the
                // presenter.
                if (foundDescription != null && title.element != null) {
                    // Detection runs on the background scheduler; the result observer emits a full
                    // or id-only translation, and a detection error emits an id-only one.
                    LanguageDetector.getLanguageOfText(foundDescription).subscribeOn(scheduler).subscribe(
                            new TranslationResultObserver<>(language, subject, netflixId, title, description),
                            new TranslationErrorObserver<>(subject, netflixId));
                }
            } catch (Exception e) {
                // Any exception while parsing yields an id-only translation instead of leaving the
                // subject empty.
                subject.onNext(new NetflixTranslation(netflixId));
            }
            // Values are delivered on the main thread, in order, without delaying errors, using
            // the default Flowable buffer size.
            Observable observable = subject.subscribeOn(TranslationsRepository.getSchedulerProvider(this.this$0).backgroundThread());
            Scheduler mainScheduler = TranslationsRepository.getSchedulerProvider(this.this$0).mainThread();
            int bufferSize = Flowable.bufferSize();
            Objects.requireNonNull(mainScheduler, "scheduler is null");
            ObjectHelper.verifyPositive(bufferSize, "bufferSize");
            observable.observeOn(mainScheduler, false, bufferSize).subscribe(new Consumer() {
                @Override
                public void accept(Object obj) {
                    NetflixTranslation netflixTranslation = (NetflixTranslation) obj;
                    // Results lacking a title or synopsis are dropped here, so the presenter hears
                    // nothing for them.
                    if (netflixTranslation.title != null && netflixTranslation.getSynopsis() != null) {
                        TranslationsRepository repository = NetflixTranslationCallback.this.this$0;
                        ExecutorService executor = TranslationsRepository.getExecutor(repository);
                        if (executor != null) {
                            // Saving runs on the repository's executor, off the main thread; with
                            // no executor the result is still posted but not stored.
                            executor.execute(new SaveTranslationTask(repository, netflixTranslation));
                        }
                        DataPresenter results = NetflixTranslationCallback.this.this$0.results;
                        Resource resource = Resource.Companion.success(netflixTranslation);
                        // Posting through the presenter's handler delivers the success resource on
                        // that handler's thread.
                        results.handler.post(new ValueDispatch(results, resource));
                    }
                }
            }, ErrorLogger.INSTANCE);
        } else {
            String str3 = "Response: ";
            StringBuilder builder = new StringBuilder(str3);
            builder.append(response.code());
            builder.append(" for ").append(this.$netflixTitle);
            Log.e("TranslationsRepository", builder.toString());
            analytics = TranslationsRepository.getAnalytics(this.this$0);
            if (analytics != null) {
                String message = response.message();
                String source = this.$source.name();
                int errorCode = response.code();
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                    Bundle bundle = new Bundle();
                    bundle.putString("exception", message);
                    bundle.putString("translationSource", source);
                    bundle.putInt("errorCode", errorCode);
                    analytics.logEvent("getTranslationFailed", bundle);
                }
            }
            DataPresenter results = this.this$0.results;
            Resource.Companion companion = Resource.Companion;
            // A plain Throwable with no message stands for the HTTP failure; the status code
            // reaches only the log and analytics.
            Throwable th = new Throwable();
            Resource resource = companion.error(this.$netflixId, th);
            // Only a Netflix page's failure is reported: the screens answer it by asking Flixable,
            // so reporting Flixable's own failures would ask Flixable again, without end.
            if (this.$source == TranslationsRepository.TranslationSource.NETFLIX)
                results.handler.post(new ValueDispatch(results, resource));
        }
        // Runs after either branch for every response; a 403 is unsuccessful, so it has already
        // taken the error path above.
        if (response.code() == 403) {
            SharedPreferences sharedPreferences = PrefsStore.prefs;
            Intrinsics.checkNotNull(sharedPreferences);
            // Stores the current time as the ban timestamp; checkNotNull above makes a missing
            // preferences store throw instead.
            sharedPreferences.edit().putLong("NetflixBanTimestamp", System.currentTimeMillis()).apply();
            analytics = TranslationsRepository.getAnalytics(this.this$0);
            if (analytics != null) {
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                    analytics.logEvent("netflixBanTimestamp", Bundle.EMPTY);
                }
            }
        }
    }

    /**
     * Transport failures, unlike HTTP errors, post an error resource for every source, and carry
     * the actual throwable.
     */
    @Override
    public void onFailure(Call<String> call, Throwable th) {
        FirebaseAnalytics analytics;
        String message;
        analytics = TranslationsRepository.getAnalytics(this.this$0);
        if (analytics != null) {
            message = th.getMessage();
            String source = this.$source.name();
            SharedPreferences prefs = PrefsStore.prefs;
            if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                Bundle bundle = new Bundle();
                bundle.putString("exception", message);
                bundle.putString("translationSource", source);
                analytics.logEvent("getTranslationFailed", bundle);
            }
        }
        DataPresenter results = this.this$0.results;
        Resource resource = Resource.Companion.error(this.$netflixId, th);
        results.handler.post(new ValueDispatch(results, resource));
        message = th.getMessage();
        // A host-resolution failure, recognized by its message text, sets the do-not-call
        // preference flag after the error has been posted.
        if (message != null && message.contains("Unable to resolve host")) {
            SharedPreferences sharedPreferences = PrefsStore.prefs;
            if (sharedPreferences == null) {
                // With no preferences store, checkNotNull throws here, so the write below is never
                // reached with null.
                Intrinsics.checkNotNull(sharedPreferences);
            }
            sharedPreferences.edit().putBoolean("DoNotCallFlixable", true).apply();
            analytics = TranslationsRepository.getAnalytics(this.this$0);
            if (analytics != null) {
                SharedPreferences prefs = PrefsStore.prefs;
                if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                    analytics.logEvent("doNotCallFlixable", Bundle.EMPTY);
                }
            }
        }
    }
}
