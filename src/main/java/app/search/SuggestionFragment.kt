/*
 * Drives a search-results screen that shows suggestions as a list or a grid, loads more pages as
 * the grid is scrolled, and shows rewarded-video and error states. onAttach must run first,
 * because it binds the host as mainListener and creates navigationHelper. onViewCreated reads the
 * SearchParams argument into the view model, observes the repository and translator LiveData, and
 * then asks mainListener to start the search. Successful pages are merged into viewModel.state and
 * handed to SuggestionUpdater on the UI thread, while failures go to showError.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.GridView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionInflater
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdelio.letsflix.R
import app.search.SuggestionViewModel.ViewMode
import app.detail.ui.DetailFragment
import app.model.exception.NoInternetException
import app.model.exception.ResultIsEmptyException
import app.data.translation.TranslationsRepository.TranslationSource
import app.event.Status
import app.model.netflix.MediaType
import app.model.netflix.SearchParams
import app.prefs.PrefsStore
import app.utils.getLanguage
import app.utils.onClick as setClickAnimation
import app.utils.ONE_HOUR_IN_MILLISECONDS
import app.utils.animateGlow
import app.utils.formatGenre
import org.koin.core.KoinComponent
import org.koin.core.inject
import java.util.Date
import java.util.ArrayList

class SuggestionFragment : Fragment(), SuggestionListener, KoinComponent {
    /**
     * Scoped to this fragment, so filter, viewMode and the accumulated state survive configuration
     * changes but not removal of the fragment.
     */
    val viewModel: SuggestionViewModel by viewModels()
    private lateinit var mainListener: SuggestionView
    /**
     * Resolved lazily through Koin on first use; every logEvent call is also gated on the
     * enableAnalytics preference being true.
     */
    val analytics  by inject<FirebaseAnalytics>()
    /**
     * Null until onAttach runs with an activity, so every use goes through a safe call.
     */
    private var navigationHelper: InterstitialAdManager? = null

    companion object {
        const val START_INDEX = 0

        /** Reports a translation error for the fragment (NetflixBanConsumer, while Netflix is banned). */
        @JvmStatic
        fun reportError(fragment: SuggestionFragment, message: String?) = fragment.reportError(message)
    }

    /**
     * Asks the view model for a second translation of the given message unless the
     * DoNotCallFlixable preference is true; a null message does nothing.
     */
    private fun reportError(message: String?) {
        if (PrefsStore.prefs?.getBoolean("DoNotCallFlixable", false) != true && message != null) {
            viewModel.translateDetails(TranslationSource.FLIXABLE, getLanguage(requireContext()), message)
        }
    }

    /**
     * Hides the loading spinner and shows exactly one of the list or the grid, chosen by
     * viewModel.viewMode, together with the results title.
     */
    fun showResults() {
        requireView().findViewById<ProgressBar>(R.id.progressBarLoading).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.progressBarLoading).alpha = 0f

        if (viewModel.viewMode == ViewMode.LIST) {
            requireView().findViewById<RecyclerView>(R.id.list).visibility = View.VISIBLE
        } else {
            requireView().findViewById<GridView>(R.id.grid_view).visibility = View.VISIBLE
        }
        requireView().findViewById<TextView>(R.id.resultsTitle).visibility = View.VISIBLE
    }

    /**
     * Shows the watch-video button only when the stored SKU is not remove_ads and at least
     * ONE_HOUR_IN_MILLISECONDS has passed since the stored last-play time, otherwise hides it; the
     * glow animation on glowLayout runs in both cases.
     */
    fun updateWatchVideoButton() {
        // MainActivity keeps this fragment after back has taken its screen away: nothing to update then.
        if (view == null) return
        val skuPlayedLast: String? = PrefsStore.prefs?.getString("skuPurchaseId", "0")
        val dateLong: Long = PrefsStore.prefs?.getLong("timeStampOfLastVideoPlay", 1575322127) ?: 1575322127
        // The stored value is treated as epoch milliseconds, so a play recorded at time T keeps
        // the button hidden until T plus one hour.
        val lastTimeVideoPlayed = Date(dateLong + ONE_HOUR_IN_MILLISECONDS)
        if (skuPlayedLast != "remove_ads" && lastTimeVideoPlayed <= Date()) {
            requireView().findViewById<MaterialButton>(R.id.watch_video_btn)?.visibility = View.VISIBLE
            requireView().findViewById<MaterialButton>(R.id.watch_video_btn)?.setOnClickListener {
                showPlayVideoDialog()
            }
        } else {
            requireView().findViewById<MaterialButton>(R.id.watch_video_btn)?.visibility = View.GONE
        }
        val glow = requireView().findViewById<LinearLayout>(R.id.glowLayout)
        glow?.let { it.animateGlow() }
    }

    /**
     * Returns quietly when the fragment has no context; choosing yes asks navigationHelper to show
     * the rewarded video, and choosing no just closes the dialog.
     */
    fun showPlayVideoDialog() {
        val builder = context?.let { AlertDialog.Builder(it) } ?: return
        builder.apply {
            setTitle(R.string.playVideoTitle )
            setMessage(getString(R.string.playVideoMessage))
            setPositiveButton(android.R.string.yes){ _, _ ->
                navigationHelper?.showRewardedVideo()
            }
            setNegativeButton(android.R.string.no, null)
            setIcon(R.drawable.ic_ondemand_video_black_24dp)
            show()
        }
    }

    /**
     * Logs analytics for the error kind, clears the grid, then replaces the results views with the
     * error title, error text and image.
     */
    private fun showError(throwable: Throwable) {
        Log.e("showError", throwable.message ?: "")
        var exceptionMessage = ""

        // For an empty result, the current search parameters from mainListener are flattened into
        // strings for analytics, and a null country or audio language becomes an empty string.
        if (throwable is ResultIsEmptyException) {
            val params = mainListener.getSearchState()
            val selectedCountry: String = params.selectedCountry ?: ""
            val selectedImdBRating: String = params.selectedImdBRating
            val selectedAudioLanguage = params.selectedAudioLanguage ?: ""
            val selectedType: Int = params.selectedType
            // selectedType maps 0 to MOVIE and 1 to SERIES, and any other value to ALL; for
            // example, 2 is reported as ALL.
            val genre: String = formatGenre(when(selectedType) {
                0 -> MediaType.MOVIE
                1 -> MediaType.SERIES
                else -> MediaType.ALL
            }, params.selectedGenre)

            // For an empty result the logged keyword is the search keyword, and it stays empty
            // when there is none.
            params.keyword?.let { exceptionMessage = it }
            if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                analytics?.logEvent("ResultIsEmptyException", Bundle().apply {
                    putString("searchParams_country", selectedCountry)
                    putString("searchParams_imdb", selectedImdBRating)
                    putString("searchParams_audio", selectedAudioLanguage)
                    putString("searchParams_type", when(selectedType) {
                        0 -> MediaType.MOVIE
                        1 -> MediaType.SERIES
                        else -> MediaType.ALL
                    }.name)
                    putString("searchParams_genre", genre)
                    putString("searchParams_keyword", exceptionMessage)
                })
            }
        } else if (throwable is NoInternetException) {
            if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                analytics?.logEvent("noInternetException", Bundle.EMPTY)
            }
        } else {
            // For errors other than no-internet and empty-result, the exception message is sent as
            // the analytics value.
            throwable.message?.let { exceptionMessage = it }
            if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                analytics?.logEvent("showError", Bundle().apply {
                    putString("exception", exceptionMessage)
                })
            }
        }

        // showResults hides the spinner first; the lines below then hide the list, grid and title
        // again, so the net effect is only the hidden spinner.
        showResults()
        requireView().findViewById<TextView>(R.id.resultsTitle).text = getString(R.string.results)
        val gridView = requireView().findViewById<GridView>(R.id.grid_view)
        // Turning off saved state stops the grid from restoring its old items or position over the
        // empty adapter.
        gridView.isSaveEnabled = false
        // An adapter with an empty list drops any suggestions that were shown before the error.
        val gridAdapter: BaseAdapter = SearchResultsAdapter(requireActivity(), ArrayList(), this)
        gridAdapter.notifyDataSetChanged()
        gridView.adapter = gridAdapter

        requireView().findViewById<TextView>(R.id.error_title).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.error_content).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(R.id.imageViewDetail).visibility = View.VISIBLE
        requireView().findViewById<GridView>(R.id.grid_view).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.resultsTitle).visibility = View.GONE

        if (throwable is ResultIsEmptyException) {
            requireView().findViewById<TextView>(R.id.error_content).text = requireContext().getString(R.string.couldNotFindError)
            requireView().findViewById<TextView>(R.id.error_title).text= requireContext().getString(R.string.NoResultsTitle)
        } else if (throwable is NoInternetException) {
            requireView().findViewById<TextView>(R.id.error_content).text= requireContext().getString(R.string.NoInternetMessage)
            requireView().findViewById<TextView>(R.id.error_title).text= requireContext().getString(R.string.NoInternetTitle)
        } else {
            // The generic branch sets only the content text, so error_title keeps whatever text
            // the layout or an earlier error gave it.
            requireView().findViewById<TextView>(R.id.error_content).text = requireContext().getString(R.string.unspecificError)
        }
    }

    /**
     * The exit transition slides this screen out to the right when another fragment replaces it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        exitTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.slide_right)
    }

    /**
     * Rechecks the one-hour video cooldown on every return to the screen and asks navigationHelper
     * to load its rewarded and interstitial ads ahead of use.
     */
    override fun onResume() {
        super.onResume()
        updateWatchVideoButton()
        navigationHelper?.loadRewardedVideo()
        navigationHelper?.loadInterstitial()
    }

    /**
     * Must run after onAttach, because it calls mainListener; it finishes by hiding the results
     * views and starting the search.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a SearchParams argument, viewModel.filter keeps its earlier value, so a restored
        // view model reuses its last filter.
        if (arguments != null && arguments!!.getSerializable("SearchParams") != null) {
            viewModel.filter = arguments!!.getSerializable("SearchParams") as SearchParams
        }

        val gridView = requireView().findViewById<GridView>(R.id.grid_view)
        gridView.setOnScrollListener(object : AbsListView.OnScrollListener {
            // A new page is requested only if the grid is idle at its bottom, the repository is
            // not running, more results exist than are loaded, and numberOfSearches times 100 is
            // below the total; for example, with a total of 350, a fourth search is allowed after
            // three searches (300), but a fifth is not (400).
            override fun onScrollStateChanged(view: AbsListView, i:Int) {
               // load the next page once the grid has stopped at its end
               if (!gridView.canScrollVertically(1)
                        && i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && !viewModel.repository.running.get()
                        && viewModel.state.totalResultsAmount > viewModel.state.suggestions.size
                        && mainListener.getSearchState().numberOfSearches * 100 < viewModel.state.totalResultsAmount
                    ) {
                    // The half-transparent spinner marks a page load while the results already
                    // shown stay on screen.
                    requireView().findViewById<ProgressBar>(R.id.progressBarLoading).visibility= View.VISIBLE
                    requireView().findViewById<ProgressBar>(R.id.progressBarLoading).alpha = .5f
                    // mainListener runs the search; the new page reaches this fragment through the
                    // repository's resultLiveData observer below.
                    mainListener.onSearchResult(viewModel.filter)
                    if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                        analytics?.logEvent("doNotCallFlixable", Bundle.EMPTY)
                    }
                }
            }

            override fun onScroll(
                view: AbsListView,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // Records the first visible grid position in state, so the scroll position is kept
                // on the view model.
                viewModel.state.lastVisibleSuggestion =
                    requireView().findViewById<GridView>(R.id.grid_view).firstVisiblePosition
            }
        })

        // setClickAnimation is the onClick helper imported under a new name.
        requireView().findViewById<ImageButton>(R.id.backButton).setClickAnimation {
            requireView().findViewById<ImageButton>(R.id.backButton).startAnimation(
                AnimationUtils.loadAnimation(this.context, R.anim.click)
            )
            // The back action runs 50 ms after the click, so the click animation has begun before
            // it starts.
            Handler().postDelayed(BackPressHandler(this), 50)
        }

        val skuPlayedLast: String? = PrefsStore.prefs?.getString("skuPurchaseId", "0")
        val dateLong: Long = PrefsStore.prefs?.getLong("timeStampOfLastVideoPlay", 1575322127) ?: 1575322127
        val lastTimeVideoPlayed = Date(dateLong + ONE_HOUR_IN_MILLISECONDS)
        // This is the exact negation of the condition that shows the watch-video button, so
        // padding is removed whenever that button would be hidden.
        if (skuPlayedLast == "remove_ads" || lastTimeVideoPlayed > Date()) {
            requireView().findViewById<ConstraintLayout>(R.id.rootLayoutSuggestion).setPadding(0,0,0,0)
        }

        // observeOnce is a project extension; a SUCCESS result merges a page into state, and any
        // other status is passed to showError with a non-null throwable expected.
        viewModel.repository.resultLiveData.observeOnce(this, Observer { result ->
            result?.run {
                when (result.status) {
                    Status.SUCCESS -> {
                        val netflixSearchResponse = result.data
                        viewModel.state.let {
                            // New results are appended to the suggestions already collected, so
                            // scrolling pages build one growing list.
                            it.suggestions.addAll(netflixSearchResponse?.results!!)

                            // When sorting by rating, the whole merged list is sorted again by
                            // imdbRating, highest first, after each page arrives.
                            if (viewModel.filter?.sortingOptions == "rating") {
                                it.suggestions = it.suggestions.sortedByDescending { res -> res.imdbRating }.toMutableList()
                            }

                            // filter for duplicates
                            it.suggestions = it.suggestions.distinct().toMutableList()

                            // A page that reports a total of 0 keeps the earlier total, so the
                            // count and the paging checks that use it are not reset.
                            it.totalResultsAmount =
                                if (netflixSearchResponse?.total!=0) netflixSearchResponse.total
                                else it.totalResultsAmount
                        }
                        // Rendering of the updated state is handed to SuggestionUpdater, posted to
                        // the activity's UI thread.
                        runOnUiThreadSafe()
                    }
                    else -> showError(result.throwable!!)
                }
            }
        })

        // Each translation result is matched to a suggestion by comparing netflixId as a string
        // with nfid, then fills in the title and synopsis that arrived.
        viewModel.translator.results.observe(this, Observer { result ->
            result?.run {
                when (result.status) {
                    Status.SUCCESS -> result.data?.let { it ->
                        val suggestion = viewModel.state.suggestions.firstOrNull { suggestion ->
                            suggestion.netflixId.toString() == it.nfid
                        }
                         // A null title or synopsis leaves the existing text, yet the suggestion
                         // is still marked translated.
                         it.title?.let { title ->
                             suggestion?.title = title
                         }
                         it.synopsis?.let { synopsis ->
                             suggestion?.synopsis = synopsis
                         }
                        suggestion?.isTranslated = true
                        // Only grid and single mode get a live view refresh here, and only when
                        // that child view is a GridViewHolder.
                        if (viewModel.viewMode != ViewMode.LIST) { // Grid view and single view
                            requireView().findViewById<GridView>(R.id.grid_view)
                                .let { view ->
                                    val child =
                                        view.getChildAt(viewModel.state.suggestions.indexOf(suggestion))
                                    (child as? GridViewHolder)?.also { viewHolder ->
                                        viewHolder.updateTitle(suggestion?.title!!)
                                    }
                                }
                        }
                    }
                    // A failed translation is passed to reportError, which may request a second
                    // translation.
                    Status.ERROR -> reportError(result.message)
                    else -> {}
                }
            }
        })

        // Initial loading animation
        requireView().findViewById<TextView>(R.id.resultsTitle).visibility= View.GONE
        requireView().findViewById<RecyclerView>(R.id.list).visibility = View.GONE // individial view
        requireView().findViewById<GridView>(R.id.grid_view).visibility = View.GONE // grid view
        // The spinner stays visible until showResults or showError hides it.
        requireView().findViewById<ProgressBar>(R.id.progressBarLoading).visibility= View.VISIBLE
        // The filter may still be null here when no arguments were supplied and none was set
        // before.
        mainListener.onSearchStarted(viewModel.filter)
    }

    /**
     * Runs SuggestionUpdater for this fragment on the UI thread, whatever thread delivered the
     * result.
     */
    private fun runOnUiThreadSafe() {
        requireActivity().runOnUiThread(SuggestionUpdater(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement SuggestionView; any other host fails here with a
        // ClassCastException.
        mainListener = context as SuggestionView
        // navigationHelper stays null when the fragment has no activity at attach time.
        navigationHelper = activity?.let { InterstitialAdManager(it) }
    }

    /**
     * Inflates suggestion_fragment without attaching it, because the fragment manager adds the
     * view to the container itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        super.onCreate(savedInstanceState)
        return inflater.inflate(R.layout.suggestion_fragment, container, false)
    }

    /**
     * Opening a detail view is passed to the host, which decides how to show it.
     */
    override fun onSuggestionChosen(detailFragment: DetailFragment) {
        mainListener.showDialog(detailFragment)
    }

    /**
     * Writes the title as the results string followed by the total in brackets, for example
     * "Results (42)", and leaves the title unchanged when the total is 0.
     */
    fun updateResultsTitle() {
        if (viewModel.state.totalResultsAmount != 0) {
            requireView().findViewById<TextView>(R.id.resultsTitle).text =
                StringBuilder()
                    .append(getString(R.string.results))
                    .append(" (")
                    .append(viewModel.state.totalResultsAmount)
                    .append(')')
                    .toString()
        }
    }
}
