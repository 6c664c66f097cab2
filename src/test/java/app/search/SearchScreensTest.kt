/*
 * Runs the whole app through `AppDriver` on the search form and the results screen, against the
 * local servers. `start` clears Realm, Firestore persistence and the server log, marks the
 * tutorial as seen and launches the app. It can also point the search URL at a socket that fails
 * in a chosen way. `search` types the keyword, taps search and polls until `SuggestionFragment`
 * shows either results or an error. The tests cover filters, counts and posters, paging, error
 * screens, translation after a Netflix refusal, ad and video timing, and the interstitial ad
 * count. `tearDown` restores the URL and server settings so every test starts from the same
 * servers.
 */
package app.search

import android.view.View
import android.widget.AbsListView
import android.widget.GridView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import app.mapper.GenreMapper
import app.prefs.PrefsStore
import app.search2.SearchFragment
import app.util.AppLimits
import app.utils.ONE_HOUR_IN_MILLISECONDS
import com.evdelio.letsflix.MainActivity
import com.evdelio.letsflix.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import io.realm.Realm
import io.realm.RealmConfiguration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.start.AppDriver
import java.net.ServerSocket
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SearchScreensTest {
    private val app = AppDriver()
    private val prefs get() = PrefsStore.prefs!!
    private var socket: ServerSocket? = null

    private fun main() = app.top() as MainActivity
    private fun screen() = main().supportFragmentManager.findFragmentById(R.id.fragmentContainerLayout)
    private fun <T : View> view(id: Int): T = main().findViewById(id)
    private fun text(id: Int) = view<TextView>(id).text.toString()
    private fun grid() = view<GridView>(R.id.grid_view)
    private fun results() = (grid().adapter as SearchResultsAdapter).results
    /**
     * Reads only the grid's attached child views, so the result is the titles laid out on screen,
     * not all results.
     */
    private fun shownTitles() = (0 until grid().childCount).map {
        (grid().getChildAt(it).findViewById<TextView>(R.id.titleGrid)).text.toString()
    }
    private fun interstitials() =
        FirebaseAnalytics.getInstance(main()).loggedEvents.count { it.first == "showInterstitialAd" }

    /** Starts the app on the search form (tutorial already seen), the search API at [searchUrl]. */
    private fun start(searchUrl: String? = null) {
        AppDriver.servers()
        // Overrides the search URL for this test only; `tearDown` puts the servers' base URL back.
        searchUrl?.let { System.setProperty("letsflix.unogs.url", it) }
        prefs.edit().putBoolean("tutorialSeen", true).commit()
        // no results cached by an earlier test, on the device or in the shared cloud cache
        Realm.deleteRealm(RealmConfiguration.Builder().build())
        FirebaseFirestore.getInstance().clearPersistence()
        app.launch()
    }

    /** Lets the app run until the condition holds (background threads included), at most [ms]. */
    private fun waitUntil(ms: Long, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        // The condition is checked before each 200 ms idle. When time runs out the loop returns
        // quietly, and the test's own assertions then fail.
        while (!condition() && System.currentTimeMillis() < end) app.waitIdle(200)
    }

    /** Searches and waits for the results or an error, then for the posters. */
    private fun search(keyword: String = "", ms: Long = 15000) {
        app.type("keyword_search_field", keyword)
        app.tap("buttonSearch")
        // `== true` covers the null from `as?` while the results screen is not yet shown. Either a
        // visible results title or non-empty error text ends the wait.
        waitUntil(ms) { (screen() as? SuggestionFragment)?.view?.let { v ->
            v.findViewById<View>(R.id.resultsTitle).isShown || v.findViewById<TextView>(R.id.error_content).text.isNotEmpty() } == true }
        // A further 3 s idle lets the poster images load after the list appears.
        app.waitIdle(3000)
    }

    @After
    fun tearDown() {
        app.finish()
        stopKoin()
        socket?.close()
        // Undoes any `start(searchUrl)` override, together with the Netflix refusal and the
        // request log, before the next test.
        System.setProperty("letsflix.unogs.url", AppDriver.servers().baseUrl())
        AppDriver.servers().setRefuseNetflix(false)
        AppDriver.servers().clearRequests()
    }

    @Test
    fun typeRadiosSwitchTheGenreList() {
        start()
        // Reads each spinner item as a string so it can be compared with the keys of the matching
        // `GenreMapper` map.
        fun genres() = view<Spinner>(R.id.genreSpinner).adapter.let { a -> (0 until a.count).map { "${a.getItem(it)}" } }
        assertEquals(GenreMapper.genreMap.keys.toList(), genres())
        app.tap("seriesRadioBtn")
        assertEquals(GenreMapper.genreMapSeries.keys.toList(), genres())
        app.tap("bothRadioBtn")
        assertEquals(GenreMapper.genreMapBoth.keys.toList(), genres())
    }

    @Test
    fun keywordDisablesTheOtherFilters() {
        start()
        // All seven filter views must be disabled while a keyword is typed, and all must be
        // enabled again once it is cleared.
        val filters = listOf(R.id.genreSpinner, R.id.imdbRatingSpinner, R.id.audio_language_spinner,
            R.id.sorting_options_spinner, R.id.movieRadioBtn, R.id.seriesRadioBtn, R.id.bothRadioBtn)
        app.type("keyword_search_field", "lantern")
        assertTrue(filters.none { view<View>(it).isEnabled })
        app.type("keyword_search_field", "")
        assertTrue(filters.all { view<View>(it).isEnabled })
    }

    @Test
    fun searchShowsTheServersTitlesWithCountPostersAndRatings() {
        start()
        search()
        assertTrue(screen() is SuggestionFragment)
        val query = AppDriver.servers().requests().filter { it.startsWith("GET /search") }.toString()
        // Commas in the first genre value are percent-encoded as %2C in the request line, so the
        // expected text is encoded the same way.
        assertTrue(query, query.contains("genrelist=" + GenreMapper.genreMap.values.first().replace(",", "%2C")))
        // Checks the query the form sends with its starting values: movies, rating 5.0, country 78
        // and English audio.
        assertTrue(query, listOf("type=MOVIE", "start_rating=5.0", "countrylist=78", "audio=English").all { query.contains(it) })
        assertEquals("Results (79)", text(R.id.resultsTitle))
        assertEquals(79, results().size)
        val ratings = results().map { it.imdbRating!! }
        assertEquals(ratings.sortedDescending(), ratings)
        val first = grid().getChildAt(0)
        // The grid shows the title with any "(yyyy)" removed and trimmed. For example, "Lantern
        // (2009)" would be shown as "Lantern".
        assertEquals(results()[0].title!!.replace(Regex("\\(\\d{4}\\)"), "").trim(), shownTitles()[0])
        assertEquals("${ratings[0]}", first.findViewById<TextView>(R.id.imdbRatingGrid).text.toString())
        assertTrue(first.findViewById<ImageView>(R.id.imageViewPreviewGrid).drawable != null)
    }

    @Test
    fun scrollingToTheEndLoadsTheNextPage() {
        start()
        // Both types with rating and audio set to all gives 140 matches, one more page than the
        // first 100.
        app.tap("bothRadioBtn")
        app.spinner("imdbRatingSpinner", main().getString(R.string.all))
        app.spinner("audio_language_spinner", main().getString(R.string.all))
        search()
        assertEquals("Results (140)", text(R.id.resultsTitle))
        assertEquals(100, results().size)
        grid().setSelection(99)
        app.settle()
        grid().scrollListBy(10000)
        app.settle()
        assertFalse(grid().canScrollVertically(1))
        // The grid's own scroll listener is read from `AbsListView`'s private field and told that
        // scrolling went idle at the end. That is what triggers the request with offset 100.
        val scroll = AbsListView::class.java.getDeclaredField("mOnScrollListener")
            .apply { isAccessible = true }.get(grid()) as AbsListView.OnScrollListener
        scroll.onScrollStateChanged(grid(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
        app.waitIdle(15000)
        assertTrue(AppDriver.servers().requests().any { it.startsWith("GET /search") && it.contains("offset=100") })
        assertEquals(140, results().size)
        assertEquals(140, grid().adapter.count)
    }

    @Test
    fun theAllRatingSavedAsZeroSelectsAllOnTheForm() {
        start()
        // as onViewCreated restores the rating of a search for "all", which searches with "0.0"
        SearchFragment.ImdbRatingSelector("0.0", screen() as SearchFragment).run()
        // Position 0 of the rating spinner is the "all" entry.
        assertEquals(0, view<Spinner>(R.id.imdbRatingSpinner).selectedItemPosition)
        search()
        assertTrue(view<View>(R.id.resultsTitle).isShown)
    }

    @Test
    fun emptyResultShowsNothingFound() {
        start()
        search("no such title anywhere")
        assertEquals(main().getString(R.string.NoResultsTitle), text(R.id.error_title))
        assertEquals(main().getString(R.string.couldNotFindError), text(R.id.error_content))
        assertEquals(View.GONE, grid().visibility)
    }

    @Test
    fun emptyResultInListModeShowsNoList() {
        start()
        app.type("keyword_search_field", "no such title anywhere")
        // `performClick` returns at once, so the view mode can be switched to LIST before the
        // empty result arrives.
        view<View>(R.id.buttonSearch).performClick()
        (screen() as SuggestionFragment).viewModel.viewMode = SuggestionViewModel.ViewMode.LIST
        waitUntil(15000) { text(R.id.error_content).isNotEmpty() }
        assertEquals(main().getString(R.string.couldNotFindError), text(R.id.error_content))
        assertEquals(View.GONE, view<View>(R.id.list).visibility)
    }

    @Test
    fun unansweredSearchShowsNoInternet() {
        socket = ServerSocket(0) // accepts connections and never answers: the request times out
        start("http://127.0.0.1:${socket!!.localPort}")
        // 45 s leaves time for the request to time out before the error screen can appear.
        search(ms = 45000)
        assertEquals(main().getString(R.string.NoInternetTitle), text(R.id.error_title))
        assertEquals(main().getString(R.string.NoInternetMessage), text(R.id.error_content))
    }

    @Test
    fun brokenAnswerShowsTheGeneralError() {
        socket = ServerSocket(0)
        // Accepts each connection and closes it at once, so the app gets a broken answer rather
        // than a timeout. `runCatching` ends the loop when `tearDown` closes the socket and
        // `accept` throws.
        thread(isDaemon = true) { runCatching { while (true) socket!!.accept().close() } }
        start("http://127.0.0.1:${socket!!.localPort}")
        search()
        assertEquals(main().getString(R.string.unspecificError), text(R.id.error_content))
        assertEquals(View.GONE, grid().visibility)
    }

    @Test
    @Config(qualifiers = "de-rUS")
    fun germanDeviceGetsTitlesTranslatedFromNetflix() {
        start()
        search("lantern")
        waitUntil(15000) { results().any { it.title == "Die stille Laterne" } }
        // With a German device the translation is requested from the Netflix title path for nfid
        // 81000007.
        assertTrue(AppDriver.servers().requests().any { it.startsWith("GET /de/title/81000007") })
        assertTrue(results().single { it.netflixId == 81000007L }.let { it.isTranslated && it.title == "Die stille Laterne" })
    }

    @Test
    @Config(qualifiers = "de-rUS")
    fun afterANetflixBanTranslationsComeFromFlixable() {
        // Set before launch, so the app's first Netflix translation request is already refused.
        AppDriver.servers().setRefuseNetflix(true)
        start()
        search("lantern")
        waitUntil(15000) { results().any { it.title == "Die stille Laterne" } }
        assertTrue(prefs.getLong("NetflixBanTimestamp", 0) > 0)
        // The Flixable URL pattern from `LocalStandIns`, with "de" in place of %s.
        assertTrue(AppDriver.servers().requests().any { it.startsWith("GET /flixable/de/title/") })
        assertTrue(results().single { it.netflixId == 81000007L }.let { it.isTranslated && it.title == "Die stille Laterne" })
    }

    @Test
    fun watchedVideoHidesAdsAndTheButtonForAnHour() {
        start()
        search()
        assertEquals(View.VISIBLE, view<View>(R.id.adView).visibility)
        app.tap("watch_video_btn")
        // Confirms the dialog's positive button, which plays the video and stores its time.
        app.tap("android:button1")
        assertTrue(System.currentTimeMillis() - prefs.getLong("timeStampOfLastVideoPlay", 0) < 60000)
        assertEquals(View.GONE, view<View>(R.id.adView).visibility)
        assertEquals(View.GONE, view<View>(R.id.watch_video_btn).visibility)
        // Backdates the play by one hour plus 1000 ms, just past the ad-free hour.
        // `updateAdVisibility` is then called directly so the screen re-evaluates at once.
        prefs.edit().putLong("timeStampOfLastVideoPlay", System.currentTimeMillis() - ONE_HOUR_IN_MILLISECONDS - 1000).commit()
        main().updateAdVisibility()
        app.settle()
        assertEquals(View.VISIBLE, view<View>(R.id.adView).visibility)
        assertEquals(View.VISIBLE, view<View>(R.id.watch_video_btn).visibility)
        app.tap("watch_video_btn") // an hour later, another video earns another hour
        app.tap("android:button1")
        assertTrue(System.currentTimeMillis() - prefs.getLong("timeStampOfLastVideoPlay", 0) < 60000)
    }

    @Test
    fun returningToTheFormNeitherPlaysNorOffersAVideoUnasked() {
        start()
        search()
        app.back()
        assertTrue(screen() is SearchFragment)
        // Going back must neither store a play time nor show a toast.
        assertFalse(prefs.contains("timeStampOfLastVideoPlay"))
        assertNull(ShadowToast.getTextOfLatestToast())
        app.tap("watch_video_btn") // asked for on the form: the video plays and the ads go
        app.tap("android:button1")
        assertTrue(prefs.contains("timeStampOfLastVideoPlay"))
        assertEquals(View.GONE, view<View>(R.id.adView).visibility)
    }

    @Test
    fun interstitialShowsAfterThreeDeniedSearchesButNotWithinTheAdFreeHour() {
        start()
        // Analytics is switched on because interstitials are counted from the logged analytics
        // events.
        prefs.edit().putLong("numberOfSearches", 20).putBoolean("enableAnalytics", true).commit()
        AppLimits.limit = 100
        AppLimits.counter = 0
        val before = interstitials()
        repeat(3) { search(); app.back() }
        assertEquals(before, interstitials())
        search()
        assertEquals(before + 1, interstitials())
        assertEquals(0, AppLimits.counter)
        app.back()
        // A play time of now puts the app inside the ad-free hour, so the next search logs no
        // interstitial even with the counter at 5.
        prefs.edit().putLong("timeStampOfLastVideoPlay", System.currentTimeMillis()).commit()
        AppLimits.limit = 100
        AppLimits.counter = 5
        search()
        assertEquals(before + 1, interstitials())
        // `AppLimits` is shared static state, so it is left at limit 50 and counter 0 for later
        // tests.
        AppLimits.limit = 50
        AppLimits.counter = 0
    }

    @Test
    fun backButtonReturnsToTheForm() {
        start()
        search()
        app.tap("backButton")
        assertTrue(screen() is SearchFragment)
        assertEquals(View.VISIBLE, view<View>(R.id.buttonSearch).visibility)
    }
}
