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

import m.t.b.k_2;

import o.a.a.d0;

import s.a0;
import s.d;
import s.f_2;

/**
 * Handles the HTTP result of a translation page fetch: scrapes og meta tags, detects language,
 * then saves and publishes the translation on the main thread.
 */
public final class NetflixTranslationCallback implements f_2<String> {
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
    public void a(d<String> call, a0<String> response) {
        FirebaseAnalytics analytics;
        if (response.a()) {
            String str = "Successfully received Translation for ";
            StringBuilder builder = new StringBuilder(str);
            builder.append(this.$netflixTitle);
            Log.i("TranslationsRepository", builder.toString());
            analytics = TranslationsRepository.getAnalytics(this.this$0);
            if (analytics != null) {
                SharedPreferences prefs = PrefsStore.prefs;
                // Analytics events are sent only when the user has turned on "enableAnalytics";
                // missing prefs count as off.
                if (prefs != null ? prefs.getBoolean("enableAnalytics", false) : false) {
                    analytics.logEvent("translationSuccess", Bundle.EMPTY);
                }
            }
            String html = response.b;
            k.d.e.b.g_2 scheduler = this.this$0.schedulerProvider.backgroundThread();
            String netflixId = this.$netflixId;
            // The body must be non-null here; parsing depends on it.
            m.t.b.f_2.c(html);

            // Every outcome below emits into this subject, so the main-thread subscriber sees
            // success and failure alike.
            k.d.e.j.a_2<NetflixTranslation> subject = new k.d.e.j.a_2<>(null);

            try {
                List<o.a.a.h_2> metaTags = new d0(html).F("meta");
                k_2 title = new k_2<>();
                title.o = null;
                k_2 description = new k_2<>();
                description.o = null;
                k_2 language = new k_2<>();
                language.o = null;
                for (o.a.a.h_2 tag : metaTags) {
                    String property = tag.I("property");
                    if (property != null && m.t.b.f_2.a(property, "og:title")) {
                        // Assumes every og:title tag has a content attribute.
                        title.o = tag.I("content").toString();
                    }
                    if (property != null && m.t.b.f_2.a(property, "og:description")) {
                        String content = tag.I("content").toString();
                        description.o = content;
                        // An empty description, or one mentioning "flixable" (case-insensitive),
                        // means no translation: both fields are cleared and an empty result
                        // emitted.
                        if (content == null || content.length() == 0 || m.y.f_2.a((String) description.o, "flixable", true)) {
                            title.o = null;
                            description.o = null;
                            Log.e("NetflixURLRepository", "Translation not found on flixable: " + netflixId);
                            subject.e(new NetflixTranslation(netflixId, null, null, null, 14));
                        }
                    }
                }
                String foundDescription = (String) description.o;
                // Language detection runs only when both title and description survived; otherwise
                // any result was already emitted above or nothing is.
                if (foundDescription != null && (String) title.o != null) {
                    LanguageDetector.getLanguageOfText(foundDescription).g(scheduler).d(
                            new TranslationResultObserver<>(language, subject, netflixId, title, description),
                            new TranslationErrorObserver<>(subject, netflixId));
                }
            } catch (Exception e) {
                // Any parse failure becomes an empty translation instead of escaping the callback.
                subject.e(new NetflixTranslation(netflixId, null, null, null, 14));
            }
            k.d.e.b.d observable = subject.g(this.this$0.schedulerProvider.backgroundThread());
            k.d.e.b.g_2 mainScheduler = this.this$0.schedulerProvider.mainThread();
            int bufferSize = k.d.e.b.b.a;
            Objects.requireNonNull(mainScheduler, "scheduler is null");
            k.d.e.f.b.b.a(bufferSize, "bufferSize");
            // Results are observed on the main thread; empty translations are dropped here and
            // never reach the presenter.
            new k.d.e.f.e.b.h_2<>(observable, mainScheduler, false, bufferSize).d(new k.d.e.e.b() {
                @Override
                public void a(Object obj) {
                    NetflixTranslation netflixTranslation = (NetflixTranslation) obj;
                    if (netflixTranslation.title != null && netflixTranslation.description != null) {
                        TranslationsRepository repository = NetflixTranslationCallback.this.this$0;
                        ExecutorService executor = (ExecutorService) repository.executor.getValue();
                        if (executor != null) {
                            // Persisting runs on the repository executor, off the main thread; it
                            // is skipped if no executor exists.
                            executor.execute(new SaveTranslationTask(repository, netflixTranslation));
                        }
                        DataPresenter results = NetflixTranslationCallback.this.this$0.results;
                        Resource resource = Resource.Companion.success(netflixTranslation);
                        // Delivery goes through the presenter's handler so observers are notified
                        // on its thread.
                        results.handler.post(new ValueDispatch(results, resource));
                    }
                }
            }, ErrorLogger.INSTANCE);
        } else {
            String str3 = "Response: ";
            StringBuilder builder = new StringBuilder(str3);
            builder.append(response.a.r);
            builder.append(" for ").append(this.$netflixTitle);
            Log.e("TranslationsRepository", builder.toString());
            analytics = TranslationsRepository.getAnalytics(this.this$0);
            if (analytics != null) {
                String message = response.a.q;
                String source = this.$source.name();
                int errorCode = response.a.r;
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
            Throwable th = new Throwable();
            // A non-success response reports an error keyed by the netflix id with a bare
            // Throwable, since no exception exists.
            Resource resource = companion.error(this.$netflixId, th);
            results.handler.post(new ValueDispatch(results, resource));
        }
        // Checked for both branches: any 403 stores the current time as "NetflixBanTimestamp".
        if (response.a.r == 403) {
            SharedPreferences sharedPreferences = PrefsStore.prefs;
            // Writing the ban timestamp requires prefs to be initialised.
            m.t.b.f_2.c(sharedPreferences);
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
     * Transport failure: reports the error to the presenter and, for DNS failures, stops further
     * calls.
     */
    @Override
    public void b(d<String> call, Throwable th) {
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
        // "Unable to resolve host" sets "DoNotCallFlixable" so later requests can skip the source.
        if (message != null && m.y.f_2.c(message, "Unable to resolve host", false, 2)) {
            SharedPreferences sharedPreferences = PrefsStore.prefs;
            if (sharedPreferences == null) {
                m.t.b.f_2.c(sharedPreferences);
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
