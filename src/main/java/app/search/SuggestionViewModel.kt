/*
 * Holds search screen state: the view mode, one mutable state object that SuggestionUpdater reads
 * and updates, the current filter, and three repositories injected through Koin. translateDetails
 * forwards a request to the translation repository.
 */
package app.search

import androidx.lifecycle.ViewModel
import app.data.translation.TranslationsRepository
import app.model.netflix.NetflixSearchResult
import app.model.netflix.SearchParams
import app.netflix.cache.NetflixRepository
import app.tmdb.TmdbRepository
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.io.Serializable

/**
 * Stores UI state for the Search.
 */
class SuggestionViewModel : ViewModel(), KoinComponent, Serializable {

    enum class ViewMode {
        LIST,
        GRID
    }

    /**
     * All fields are vars that are changed in place, since the single instance in state is never
     * replaced.
     */
    data class SuggestionViewModelState(
        var suggestions: MutableList<NetflixSearchResult> = mutableListOf(),
        var totalResultsAmount: Int = 0,
        var lastVisibleSuggestion: Int = 1,
        var isNewSearch: Boolean = false
    )

    /**
     * GRID by default, so SuggestionUpdater's grid block runs unless the mode is switched to LIST.
     */
    var viewMode = ViewMode.GRID

    /**
     * inject() is lazy, so each repository is resolved from Koin on first access.
     */
    val repository: NetflixRepository by inject()
    val translator: TranslationsRepository by inject()
    val imdbTypes: TmdbRepository by inject()

    val state = SuggestionViewModelState()

    var filter: SearchParams? = null

    fun translateDetails(
        translationSource: TranslationsRepository.TranslationSource,
        language: String,
        netflixId: String
    ) {
        translator.getTranslation(translationSource, language, netflixId)
    }

}
