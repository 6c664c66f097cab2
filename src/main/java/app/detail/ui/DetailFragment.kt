/*
 * Shows the details of one Netflix search result, passed in the fragment arguments, and lets the
 * user open it on IMDb or Netflix. onViewCreated reads that result into the suggestion field,
 * wires the buttons, renders it with showDetails, then observes two LiveData sources before asking
 * the view model for TMDb details and, optionally, a translation. TMDb success fills in runtime,
 * genres, the Netflix date, a backdrop slideshow and a trailer. Translation success overwrites the
 * suggestion's title and synopsis and renders again. The slideshow runs on a java.util.Timer whose
 * ticks hop to the main thread, and it is cancelled in onPause, onDestroy and stopSlideshow.
 */
package app.detail.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.transition.TransitionInflater
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdelio.letsflix.R
import app.event.Status
import app.prefs.PrefsStore
import app.tmdb.TmdbRepository
import app.data.translation.TranslationsRepository
import app.utils.formatText
import app.utils.getLanguage
import app.utils.onClick
import app.model.netflix.MediaType
import app.model.netflix.MovieInfo
import com.evdelio.letsflix.domain.model.NetflixSearchResult
import app.model.netflix.NetflixTranslation
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import org.koin.core.KoinComponent
import org.koin.core.get

/**
 * Implementing DetailCallbacks lets this fragment be handed to BackdropAdapter as its callback
 * receiver, and KoinComponent gives access to get() for the analytics instance.
 */
class DetailFragment : Fragment(), DetailCallbacks, KoinComponent {

    companion object {
        /**
         * The page the slideshow wraps to after the last backdrop: with 4 pages, item 3 is
         * followed by item 0 rather than item 4.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * Matches a four-digit year in parentheses, such as "(2019)", anywhere in a title; showDetails
     * deletes every match because the year has its own view.
     */
    private val yearRegex = Regex("(\\(\\d{4}\\))")
    /**
     * Resolved from Koin on first access; NONE skips synchronisation, and the shown code reads it
     * only inside click handlers on the main thread.
     */
    private val analytics by lazy(LazyThreadSafetyMode.NONE) { get<FirebaseAnalytics>() }

    /**
     * The initial instance means the cancel calls in onPause, onDestroy and stopSlideshow always
     * have a timer to act on, even before startSlideshow has run.
     */
    private var slideTimer: Timer = Timer()
    /**
     * The step each timer tick posts to the main thread; null until startSlideshow has run once.
     */
    private var slideRunnable: Runnable? = null
    /**
     * Stays null when the arguments lack the "SUGGESTION" key, and every read below uses safe
     * calls, so the views then keep their layout defaults. Translation results change its title
     * and synopsis in place.
     */
    private var suggestion: NetflixSearchResult? = null

    private val viewModel: TranslationViewModel by viewModels()

    /**
     * Sets slide_right as the enter transition in onCreate, before the view is created, so it
     * applies when the fragment appears.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // animate screen transition
        val slideTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.slide_right)

        // enter transition animation
        enterTransition = slideTransition
    }

    override fun onPause() {
        // A cancelled Timer cannot run again, so the slideshow stays stopped after a pause until
        // startSlideshow builds a new timer, which happens only when the TMDb observer receives a
        // successful result.
        slideTimer.cancel()
        slideTimer.purge()
        slideRunnable?.let { Handler().removeCallbacks(it) }
        super.onPause()
    }

    override fun onDestroyView() {
        // onViewCreated observes again for the next view (back from the back stack), so this view's observers go.
        viewModel.detailSource.value.resultLiveData.removeObservers(this)
        viewModel.translationRepo.value.results.removeObservers(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Repeats the onPause cleanup so the timer thread also ends when the fragment is
        // destroyed.
        slideTimer.cancel()
        slideTimer.purge()
        slideRunnable?.let { Handler().removeCallbacks(it) }
        super.onDestroy()
    }

    /**
     * DetailCallbacks hook that runs the same stop steps as onPause without involving the
     * lifecycle.
     */
    override fun stopSlideshow() {
        slideTimer.cancel()
        slideTimer.purge()
        slideRunnable?.let { Handler().removeCallbacks(it) }
    }

    /**
     * The suggestion must be read first, because showDetails, fetchDetails and fetchTranslation
     * all depend on it. Both observers are registered before the fetches are started.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // show user the selected suggestion from the previous screen
        arguments?.let {
            if (it.containsKey("SUGGESTION")) {
                // The cast throws ClassCastException if a value of another type is stored under
                // the key.
                suggestion = it.get("SUGGESTION") as NetflixSearchResult
            }
        }

        // setup the 2 buttons the user can click to open details in
        // external apps (IMDb, Netflix)

        // open IMDb details for current suggestion
        view.findViewById<MaterialButton>(R.id.imdbButton).onClick {
            // button click animation
            view.findViewById<MaterialButton>(R.id.imdbButton)
                .startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.click))
            // get imdb id of current suggestion
            val imdbId = suggestion?.imdbId
            // startActivity throws ActivityNotFoundException when no app handles the URL. The
            // empty catch then drops the click, and no analytics event is logged. With no
            // suggestion, the URL ends in "null".
            try {
                // open IMDb page of the suggestion
                requireContext().startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://www.imdb.com/title/$imdbId")
                    )
                )
                // log analytics
                if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                    analytics?.logEvent("openImdb", Bundle.EMPTY)
                }
            } catch (e: Exception) {

            }
        }

        // open Netflix details for current suggestion
        view.findViewById<MaterialButton>(R.id.netflixBtn).onClick {
            // The button is looked up again inside the handler to start the click animation on it.
            view.findViewById<MaterialButton>(R.id.netflixBtn)
                .startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.click))
            // compile deeplink
            val uri = "http://www.netflix.com/title/${suggestion?.netflixId}"
            // log analytics
            if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                // Unlike the IMDb handler, the event is logged before the launch is attempted, so
                // it is recorded even when opening fails.
                analytics?.logEvent("openOnNetflix", Bundle.EMPTY)
            }
            // Names an explicit component in the Netflix app. If that app or activity is absent,
            // startActivity throws and the catch falls back to a plain VIEW intent for the same
            // URL.
            try {
                // open Netflix deeplink to Netflix app on device
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setClassName(
                        "com.netflix.mediaclient",
                        "com.netflix.mediaclient.ui.launch.UIWebViewActivity"
                    )
                    data = Uri.parse(uri)
                    // NEW_TASK together with CLEAR_TASK starts Netflix in a fresh task, clearing
                    // any task that app already had open.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                requireContext().startActivity(intent)
            } catch (e: Exception) {
                // fallback to any app that can open the link
                val webIntent = Intent(Intent.ACTION_VIEW)
                webIntent.data = Uri.parse(uri)
                // The check keeps the fallback from throwing when nothing can open the link; in
                // that case the click does nothing.
                if (webIntent.resolveActivity(requireContext().packageManager) != null) {
                    requireContext().startActivity(webIntent)
                }
            }
        }

        // display details for current suggestion
        showDetails()

        // observe the TMDb details for the current suggestion
        (viewModel.detailSource.value as TmdbRepository)
            .resultLiveData.observe(this, Observer {
                // A null result, LOADING or ERROR all take the else branch, which hides the
                // runtime and shows the poster as the only backdrop.
                if (it != null && it.status == Status.SUCCESS) {
                    (it.data as MovieInfo?)?.let { info ->
                        // compile details to display: runtime + genre
                        var runtime = info.rating?.let { duration -> "$duration Min" } ?: ""
                        // The initial "<value> Min" text survives only when suggestion is null.
                        // Otherwise the value goes through toInt(): 45 for a movie gives "45 Min",
                        // and for a series it gives "45 Min/" followed by the episode string.
                        info.rating?.let { duration ->
                            // convert to normal minute count
                            val min = duration.toInt()
                            // series show the runtime per episode
                            suggestion?.let { suggestion ->
                                runtime = "$min" + when (suggestion.videoType == "movie") {
                                    // Only the exact videoType "movie" counts as a movie; any
                                    // other value gets the per-episode suffix.
                                    true -> " Min"
                                    false -> " Min/" + requireContext().getString(R.string.episode)
                                }
                            }
                        }
                        // Each genre id is mapped through GenreLabelFunction and joined with the
                        // default ", " separator, giving for example "45 Min | Drama, Crime". An
                        // empty genre list leaves "45 Min | ".
                        val genres = info.genreIds.joinToString { genre -> GenreLabelFunction.instance.invoke(genre) as String }
                        requireView().findViewById<TextView>(R.id.titleRuntime).text =
                            "$runtime | $genres"
                        requireView().findViewById<TextView>(R.id.titleRuntime).visibility =
                            VISIBLE

                        // display availability date on Netflix
                        suggestion?.titleDate?.let { date ->
                            try {
                                // Requires a strict yyyy-MM-dd string. A parse failure goes to the
                                // catch, which hides both the date and its label. A null titleDate
                                // runs neither branch, so both views keep their layout visibility.
                                val localDate = LocalDate.parse(
                                    date,
                                    DateTimeFormatter.ofPattern("yyyy-MM-dd")
                                )
                                // Re-formatted in the device locale's MEDIUM date style.
                                requireView().findViewById<TextView>(R.id.onNetflixSinceDate).text =
                                    localDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                                requireView().findViewById<TextView>(R.id.onNetflixSinceDate).visibility =
                                    VISIBLE
                                requireView().findViewById<TextView>(R.id.onNetflixSinceLabel).visibility =
                                    VISIBLE
                            } catch (e: Exception) {
                                // hide view if no date can be set
                                requireView().findViewById<TextView>(R.id.onNetflixSinceDate).visibility =
                                    GONE
                                requireView().findViewById<TextView>(R.id.onNetflixSinceLabel).visibility =
                                    GONE
                            }
                        }

                        // setup backdrops slideshow with data from TMDb
                        val backdrops = info.backdrops
                        // The pager is shown only on TMDb success; the else branch swaps its
                        // adapter but leaves its visibility alone.
                        requireView().findViewById<ViewPager2>(R.id.backdropsPager).visibility =
                            VISIBLE
                        requireView().findViewById<ViewPager2>(R.id.backdropsPager).adapter =
                            BackdropAdapter(
                                requireContext(),
                                backdrops,
                                this
                            )
                        // The first page change comes after 3000 ms, then one every 3000 ms. With
                        // zero or one backdrop, each tick resolves to page 0.
                        startSlideshow(backdrops.size, 3000L)

                        // setup youtube player with the trailer from TMDb
                        info.plot?.let {

                            // The trailer section appears only when info.plot is non-null, and
                            // that value is what TrailerListener receives.
                            requireView().findViewById<TextView>(R.id.trailerTitle).visibility =
                                VISIBLE
                            requireView().findViewById<FrameLayout>(R.id.youtube_player_view).visibility =
                                VISIBLE

                            // A new listener is added on every successful delivery to this
                            // observer.
                            requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view)
                                .addYouTubePlayerListener(TrailerListener(it))
                        }
                    }
                } else {
                    // hide all TMDB elements
                    requireView().findViewById<TextView>(R.id.titleRuntime).visibility = GONE

                    // set poster as only backdrop
                    suggestion?.posterUrl?.let {
                        // Without a poster URL the pager keeps whatever adapter it already had.
                        requireView().findViewById<ViewPager2>(R.id.backdropsPager).adapter =
                            BackdropAdapter(
                                requireContext(),
                                listOf(it),
                                this
                            )
                    }
                }

            })

        // Any videoType other than "movie" requests SERIES details. With no suggestion, nothing is
        // fetched.
        suggestion?.let {
            val imdbId = it.imdbId
            val type = if (it.videoType == "movie") MediaType.MOVIE else MediaType.SERIES
            (viewModel.detailSource.value as TmdbRepository).fetchDetails(imdbId, type)
        }

        // listen to translation changes
        (viewModel.translationRepo.value as TranslationsRepository).results.observe(
            this,
            Observer {
                // Null deliveries are ignored.
                if (it != null) {
                    when (it.status) {
                        Status.SUCCESS -> {
                            // only overwrite title+synopsis if available
                            (it.data as NetflixTranslation?)?.let { translation ->
                                translation.title?.let { title ->
                                    // assign translated title without
                                    // overwriting the cache
                                    suggestion?.title = title
                                }
                                // A missing title or synopsis leaves the current text in place, so
                                // a partial translation mixes translated and original fields.
                                translation.synopsis?.let { synopsis ->
                                    // assign translated synopsis without
                                    // overwriting the cache
                                    suggestion?.synopsis = synopsis
                                }
                                // The flag is set whenever a translation object arrives, even one
                                // with neither field, and showDetails then re-renders from the
                                // updated suggestion.
                                suggestion?.isTranslated = true
                                showDetails()
                            }
                        }
                        // On ERROR the result's message is passed to loadFlixable as its id
                        // argument, which makes Flixable the second translation source.
                        Status.ERROR -> loadFlixable(it.message)
                        else -> // LOADING - ignore, detail+synopsis already in
                            // suggestion item data.
                            Unit
                    }
                }
            })

        // auto translate
        if ((PrefsStore.prefs?.getBoolean("autoTranslate", true) ?: true) &&
            getLanguage(requireContext()) != "en"
        ) {
            // check if banned from Netflix
            if (Date((PrefsStore.prefs?.getLong("NetflixBanTimestamp", 0) ?: 0) + 900000) < Date()
            ) {
                // Runs only when autoTranslate is on (default true) and the device language is not
                // "en". Netflix is used once more than 900000 ms (15 minutes) have passed since
                // NetflixBanTimestamp; its default of 0 means Netflix unless a ban was recorded. A
                // ban stored at time T routes requests to Flixable until T + 900000.
                viewModel.fetchTranslation(
                    TranslationsRepository.TranslationSource.NETFLIX,
                    getLanguage(requireContext()),
                    "${suggestion?.netflixId}"
                )
            } else {
                // banned from Netflix, load Flixable instead
                suggestion?.netflixId?.let { loadFlixable(it.toLong().toString()) }
            }
        }

        // bind the player to the fragment lifecycle
        lifecycle.addObserver(requireView().findViewById<YouTubePlayerView>(R.id.youtube_player_view))

        // navigate back to the previous screen
        view.findViewById<ImageButton>(R.id.backButton).onClick {
            // The 50 ms delay lets the click animation start before the back navigation removes
            // the screen.
            view.findViewById<ImageButton>(R.id.backButton)
                .startAnimation(AnimationUtils.loadAnimation(requireActivity(), R.anim.click))
            Handler().postDelayed({
                activity?.onBackPressed()
            }, 50)
        }

        // show/hide ad overlays for anonymous ad-supported users
        if (PrefsStore.prefs?.getString("skuPurchaseId", "0") == "remove_ads" ||
            Date(
                (PrefsStore.prefs?.getLong(
                    "timeStampOfLastVideoPlay",
                    1575322127
                ) ?: 1575322127) + 3600000
            ) > Date()
        ) {
            // hide ad overlays
            requireView().findViewById<ConstraintLayout>(R.id.detailRoot).setPadding(0, 0, 0, 0)
        }

        // The base implementation runs last, after all views and observers are set up.
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Makes the detail views visible and fills them from suggestion. It runs once on view creation
     * and again after each successful translation. Views are made visible even when suggestion is
     * null, but then they get no text.
     */
    private fun showDetails() {
        // show details layout
        requireView().findViewById<TextView>(R.id.suggestionTitle).visibility =
            VISIBLE
        requireView().findViewById<TextView>(R.id.suggestionYear).visibility =
            VISIBLE
        requireView().findViewById<MaterialButton>(R.id.netflixBtn).isEnabled =
            true
        requireView().findViewById<MaterialButton>(R.id.imdbButton).visibility =
            VISIBLE
        requireView().findViewById<MaterialButton>(R.id.netflixBtn).visibility =
            VISIBLE
        requireView().findViewById<TextView>(R.id.synopsis).visibility =
            VISIBLE
        requireView().findViewById<TextView>(R.id.titleRatingAmount).visibility =
            VISIBLE
        requireView().findViewById<ImageView>(R.id.imdbStar).visibility =
            VISIBLE

        // set details
        suggestion?.let {

            // strip the year in parentheses from the title
            val title = it.title?.let { title ->
                formatText(yearRegex.replace(title, ""))
            }
            // For "Dark (2017)" the regex leaves "Dark ", which then goes through formatText. A
            // null title sets null text.
            requireView().findViewById<TextView>(R.id.suggestionTitle).text = title
            requireView().findViewById<TextView>(R.id.suggestionYear).text = "(${it.year})"
            requireView().findViewById<TextView>(R.id.synopsis).text = it.synopsis?.let { synopsis ->
                formatText(synopsis)
            }

            // adjust the title and year views once the title is laid out
            requireView().findViewById<TextView>(R.id.suggestionTitle)
                .viewTreeObserver.addOnGlobalLayoutListener(YearLayoutAdjuster(this))

            // set rating
            requireView().findViewById<TextView>(R.id.titleRatingAmount).text =
                "${it.imdbRating}/10 IMDb"
        }
    }

    /**
     * Load the translated title and synopsis from Flixable.
     */
    private fun loadFlixable(netflixId: String?) {
        // skip if Flixable calls are disabled
        if (PrefsStore.prefs?.getBoolean("DoNotCallFlixable", false) == true) {
            // The DoNotCallFlixable preference turns off every Flixable request. A null id also
            // results in no request.
            return
        }
        // ensure valid netflix id
        netflixId?.let { id ->
            viewModel.fetchTranslation(
                TranslationsRepository.TranslationSource.FLIXABLE,
                getLanguage(requireContext()),
                id
            )
        }
    }

    private fun startSlideshow(pages: Int, initialDelay: Long) {
        // A java.util.Timer cannot be scheduled again once cancelled, so a fresh one is created on
        // each start instead of reusing the one cancelled in onPause or stopSlideshow.
        // The running timer, if any, is cancelled first so that its thread ends.
        slideTimer.cancel()
        slideTimer = Timer()
        slideRunnable = Runnable {
            // The view is null once it has been destroyed; the index then falls back to 0 and
            // setCurrentItem is skipped.
            val currentItem = view?.findViewById<ViewPager2>(R.id.backdropsPager)?.currentItem ?: 0
            // With 3 pages the sequence is 0, 1, 2, 0, and so on: reaching the page count wraps to
            // DEFAULT_POSITION.
            val nextItem = if (currentItem + 1 >= pages) DEFAULT_POSITION else currentItem + 1
            view?.findViewById<ViewPager2>(R.id.backdropsPager)?.setCurrentItem(nextItem, true)
        }
        // The TimerTask runs on the timer's own thread, so runOnUiThread moves to the main thread
        // before the ViewPager2 is touched. requireActivity throws if the fragment is no longer
        // attached.
        slideTimer.schedule(object : TimerTask() {
            override fun run() {
                requireActivity().runOnUiThread {
                    Handler().post(slideRunnable!!)
                }
            }
        }, initialDelay, 3000L)
    }

    /**
     * The layout is inflated with attachToRoot false, since the fragment manager adds the returned
     * view to the container itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.detail_fragment, container,
            false
        )
    }
}
