/*
 * View model that counts searches and hands them to the injected NetflixRepository. It also starts
 * anonymous sign-in on the injected executor. Its services come from Koin, and its state object
 * lives as long as the view model does.
 */
package app.search2

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.firestore.cache.sync.SyncRepository
import app.model.netflix.SearchParams
import app.netflix.cache.NetflixRepository
import app.prefs.PrefsStore
import com.google.firebase.auth.FirebaseAuth
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.Serializable
import java.util.concurrent.ExecutorService

class SearchViewModel : ViewModel(), KoinComponent, Serializable{

    private val searchTaskRunner: NetflixRepository by inject()
    private val executor: ExecutorService by inject()
    private val repository: SyncRepository by inject()
    lateinit var auth: FirebaseAuth
    @JvmField
    val state = SearchViewModelState()

    fun search(searchParams: SearchParams) {
        // The persisted total starts at 0 when PrefsStore.prefs is null or has no stored count.
        var numberOfSearches: Long = PrefsStore.prefs?.getLong("numberOfSearches", 0) ?: 0
        numberOfSearches++
        PrefsStore.prefs!!.edit().putLong("numberOfSearches", numberOfSearches).apply()
        // Unlike the stored total, this count covers only this view model's lifetime.
        state.numberOfSearches++
        state.currentOffset = searchParams.offset
        // The search itself is delegated to the repository once the counters and offset are
        // updated.
        searchTaskRunner.search(searchParams)
    }

    /**
     * Signs in anonymously on the executor; once signed in, a due sync copies the shared cache for
     * the device language and the country into Realm.
     */
    fun signInAnonymously(activity: Activity, countryId: String) {
        // The task gets this view model, and with it the repository through getRepository.
        executor.execute(AnonymousSignInTask(this, activity, countryId))
    }

    /**
     * Holds the current filter selections, defaulting to the listed genre ids and a 5.0 rating.
     */
    data class SearchViewModelState(
        @JvmField
        var selectedGenre: String = "90176,76501,75418,46576,30140,27756,11804,10702,10673,9584,899,788212,43048,43040,7442,852490",
        var selectedImdBRating: String = "5.0",
        var selectedAudioLanguage: String? = null,
        var selectedCountry: String? = null,
        @JvmField
        var selectedType: Int = 0,
        var numberOfSearches: Int = 0,
        var currentOffset: Int? = 0,
        var keyword: String? = ""
    )

    companion object {
        /**
         * Exposes the private injected repository to any code that holds this view model.
         */
        @JvmStatic
        fun getRepository(viewModel: SearchViewModel): SyncRepository = viewModel.repository
    }

}
