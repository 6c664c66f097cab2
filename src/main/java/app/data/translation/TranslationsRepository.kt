/*
 * Loads a title's translation, answering from a local cache when possible and otherwise requesting
 * a Netflix or Flixable page through TranslationsApi, with the work run on an executor from Koin.
 * Every outcome is posted to the one shared results presenter, which getTranslation returns at
 * once, before the background work finishes. Each call also sets up a fresh sizeLimitSubject,
 * whose listener bumps the per-language Firestore page counter that SaveTranslationTask reads when
 * saving.
 */
package app.data.translation

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.event.DataPresenter
import app.prefs.PrefsStore
import app.model.netflix.NetflixTranslation
import app.util.SchedulerProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.evdelio.letsflix.data.helper.Resource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.subjects.SingleSubject
import org.koin.core.KoinComponent
import java.util.HashMap
import java.util.concurrent.ExecutorService

class TranslationsRepository(private val translationsApi: TranslationsApi,
                             private val schedulers: SchedulerProvider)
    : KoinComponent {

    var firestore: FirebaseFirestore? = FirebaseFirestore.getInstance()
    @JvmField
    val results = DataPresenter<Resource<NetflixTranslation>>()
    /**
     * Replaced on each getTranslation call; SaveTranslationTask signals whichever subject is
     * current when its write fails.
     */
    var sizeLimitSubject: SingleSubject<Boolean> = SingleSubject.create<Boolean>()
    /**
     * Resolved from Koin on first use; provides the cached-translation lookup.
     */
    private val gson by lazy(LazyThreadSafetyMode.NONE) { this.getKoin().get<TranslationHelper>() }
    private val analytics: FirebaseAnalytics? by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<FirebaseAnalytics>() }
    private val executor: ExecutorService? by lazy(LazyThreadSafetyMode.NONE) { getKoin().get<ExecutorService>() }

    enum class TranslationSource { NETFLIX, FLIXABLE }

    @Suppress("DEPRECATION_ERROR")
    fun getTranslation(translationSource: TranslationSource, language: String, netflixId: String): MutableLiveData<Resource<NetflixTranslation>>{
        // If no executor is available nothing is loaded and nothing is posted.
        executor?.execute {
            val normalizedCode = language.toLowerCase()
            val netflixUrl = System.getProperty("letsflix.netflix.title.url", "http://www.netflix.com/") + normalizedCode + "/title/" + netflixId
            val flixableUrl = System.getProperty("letsflix.flixable.url", "https://%s.flixable.com/title/").format(normalizedCode) + netflixId
            val url = when (translationSource) {
                TranslationSource.NETFLIX -> netflixUrl
                TranslationSource.FLIXABLE -> flixableUrl
            }
            val cachedTranslation =
                gson.getCachedTranslation(netflixId, normalizedCode)
            if (cachedTranslation != null) {
                Log.i("TranslationsRepository", "Successfully loaded Translation from cache for $netflixId")

                analytics?.let {
                    // The event is logged only when the enableAnalytics preference is true; it
                    // defaults to false.
                    if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                        it.logEvent("loadTranslationFromCache", Bundle.EMPTY)
                    }
                }
                // postValue is used because this runs on the executor thread, not the main thread.
                results.postValue(Resource.success(cachedTranslation.toDomain()))
            } else {
                Log.i("TranslationsRepository", "Getting Translation for $url")
                // A null Call means no request is sent and no result is posted.
                translationsApi.get(url)?.enqueue(
                    NetflixTranslationCallback(this, url, netflixId, translationSource)
                )
            }
        }
        // Each call listens on a new SingleSubject of its own, so that no single size-limit
        // signal reaches every listener added so far.
        sizeLimitSubject = SingleSubject.create()
        sizeLimitSubject
            .doOnSuccess( SizeLimitListener(language))
            .subscribe()

        return results
    }

    // Moves the language on to its next Firestore document page once the current one is full
    private class SizeLimitListener(private val language: String) : Consumer<Boolean> {
        /**
         * The Boolean is ignored; any signal advances the page. For map {"de":2.0} the page 2
         * becomes 3, and a language with no entry goes from 1 to 2, so its next save targets
         * "de-2". apply writes asynchronously; a null prefs store throws here.
         */
        override fun accept(s: Boolean) {
            Log.i("FirebaseRepository", "sizeLimitExceeded")
            val mapString = PrefsStore.prefs?.getString("CurrentDocumentPagePerLanguage", Gson().toJson(HashMap<String, Int>()))
                ?: Gson().toJson(HashMap<String, Int>())
            val map = Gson().fromJson(mapString, HashMap::class.java) as HashMap<String, Int>
            val page = (map[language] as Double?)?.toInt() ?: 1
            map[language] = page + 1
            val updatedMapString = Gson().toJson(map)
            PrefsStore.prefs!!.edit().putString("CurrentDocumentPagePerLanguage", updatedMapString).apply()
        }
    }

    /**
     * Expose the private analytics, scheduler provider and executor to code outside this class.
     */
    companion object {
        @JvmStatic
        fun getAnalytics(repository: TranslationsRepository): FirebaseAnalytics? = repository.analytics

        @JvmStatic
        fun getSchedulerProvider(repository: TranslationsRepository): SchedulerProvider = repository.schedulers

        @JvmStatic
        fun getExecutor(repository: TranslationsRepository): ExecutorService? = repository.executor
    }
}
