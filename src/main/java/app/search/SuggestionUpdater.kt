/*
 * Refreshes the suggestion screen from SuggestionViewModel's state. In any mode other than LIST,
 * it hides the error views, shows the grid and its title, and either creates the grid adapter or
 * passes it the current suggestions. It then sends imdbId and type pairs to the TMDB repository
 * and calls showResults. If auto-translation is on and the language is not "en", it sends
 * untranslated suggestions through the translation mapper and hands the results to
 * NetflixBanConsumer on the main thread.
 */
package app.search

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import app.utils.getLanguage
import app.search.SearchResultsAdapter as SuggestionGridAdapter
import app.search.DebouncedMapper.INSTANCE as SuggestionTranslationMapper
import app.search.ErrorLogger.INSTANCE as ErrorLogger
import app.model.netflix.MediaType
import app.prefs.PrefsStore
import com.evdelio.letsflix.R
import io.reactivex.rxjava3.core.Observable

/**
 * Runnable that updates the list of suggestions in the UI
 */
internal class SuggestionUpdater(private val fragment: SuggestionFragment) : Runnable {

    override fun run() {
        val firebaseAnalytics = fragment.analytics
        if (firebaseAnalytics != null) {
            if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                firebaseAnalytics.logEvent("showSuggestion", Bundle.EMPTY)
            }
        }

        // Any exception while touching views, such as requireView throwing when the fragment has
        // no view, is logged and swallowed, so the steps after the try still run.
        try {
            fragment.updateResultsTitle()

            // In LIST mode this whole block is skipped, and only the steps after the try run.
            if (fragment.viewModel.viewMode != SuggestionViewModel.ViewMode.LIST) {

                val errorTitle = fragment.requireView().findViewById<TextView>(R.id.error_title)
                errorTitle.visibility = View.GONE

                val errorContent = fragment.requireView().findViewById<TextView>(R.id.error_content)
                errorContent.visibility = View.GONE

                val imageViewDetail = fragment.requireView().findViewById<ImageView>(R.id.imageViewDetail)
                imageViewDetail.visibility = View.GONE

                val results = fragment.requireView().findViewById<GridView>(R.id.grid_view)
                results.visibility = View.VISIBLE

                val resultsTitle = fragment.requireView().findViewById<TextView>(R.id.resultsTitle)
                resultsTitle.visibility = View.VISIBLE

                // The first run builds the adapter from the state list, and later runs call
                // updateResults on the existing adapter.
                if (results.adapter == null) {
                    //the adapter is not created yet so we need to create one
                    val activity = fragment.requireActivity()
                    val list = fragment.viewModel.state.suggestions
                    results.adapter = SuggestionGridAdapter(activity, list, fragment)
                } else {
                    //adapter exists, so we just notify of changes
                    val adapter = (results.adapter as SuggestionGridAdapter)

                    val newResults = fragment.viewModel.state.suggestions
                    adapter.updateResults(newResults)

                    //this will update the grid when a new search happened
                    if (fragment.viewModel.state.isNewSearch) {
                        // On a new search, the grid scrolls to position 1 and
                        // lastVisibleSuggestion returns to 1, its default in the state class.
                        results.smoothScrollToPosition(1)
                        fragment.viewModel.state.lastVisibleSuggestion = 1
                    }

                    fragment.updateResultsTitle()
                }

                results.numColumns = 3
            }
        } catch (e: Exception) {
            Log.e("showSuggestion", e.message ?: "")
        }

        // Each suggestion is paired with MOVIE when videoType is exactly "movie", and with SERIES
        // for any other value.
        fragment.viewModel.imdbTypes.updateImdbTypes(fragment.viewModel.state.suggestions.map { Pair(it.imdbId, if (it.videoType == "movie") MediaType.MOVIE else MediaType.SERIES) })

        fragment.showResults()

        //automatic translation
        val autoTranslate = PrefsStore.prefs?.getBoolean("autoTranslate", true) ?: true
        // Defaults to true when either the key or the prefs object is missing.
        if (autoTranslate) {
            val language = getLanguage(fragment.requireContext())
            if (language != "en") {
                // Only suggestions whose isTranslated equals false are sent. concatMap keeps one
                // translation in flight at a time and emits results in list order; errors go to
                // ErrorLogger.
                Observable.fromIterable(fragment.viewModel.state.suggestions
                    .filter { it.isTranslated == false })
                    .concatMap(SuggestionTranslationMapper)
                    .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(NetflixBanConsumer(fragment), ErrorLogger)
            }
        }

    }

}
