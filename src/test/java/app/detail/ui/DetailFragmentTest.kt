/*
 * Runs the app under Robolectric through AppDriver, searches for one title and checks the detail
 * screen it opens. It checks the texts filled from the catalogue and TMDB, the backdrop pager, the
 * video player, the links opened outside the app and the way back. One test detaches and
 * reattaches the fragment to count the observers of the details live data. Another runs with a
 * German locale and checks the translated texts.
 */
package app.detail.ui

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.search.SuggestionFragment
import app.search2.SearchFragment
import app.tmdb.LocalStandIns
import com.evdelio.letsflix.MainActivity
import com.evdelio.letsflix.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.start.AppDriver

@RunWith(RobolectricTestRunner::class)
class DetailFragmentTest {
    private val app = AppDriver()

    private fun text(id: Int) = app.top().findViewById<TextView>(id).text.toString()
    private fun screen() = (app.top() as MainActivity).supportFragmentManager.findFragmentById(R.id.fragmentContainerLayout)

    @After
    fun tearDown() {
        app.finish()
        // Stopping Koin lets the next test's launch start it again; a Koin context left running
        // would make that start fail.
        stopKoin()
    }

    /** Searches the catalogue for the one title called "The Silent Lantern" and opens it. */
    private fun openSilentLantern() {
        app.launch()
        // Dialogs shown at launch are dismissed so the taps below reach the search screen.
        app.dialogs().forEach { it.dismiss() }
        app.type("keyword_search_field", "silent lantern")
        app.tap("buttonSearch")
        app.waitIdle(10000)
        app.tap("imageViewPreviewGrid")
        app.waitIdle(10000)
    }

    @Test
    fun resultOpensDetailsWithTmdbDataButtonsAndBack() {
        openSilentLantern()
        val detail = screen() as DetailFragment
        assertEquals("The Silent Lantern", text(R.id.suggestionTitle))
        assertEquals("(2009)", text(R.id.suggestionYear))
        assertTrue(text(R.id.synopsis).startsWith("A young lighthouse keeper"))
        assertEquals("7.0/10 IMDb", text(R.id.titleRatingAmount))
        assertEquals("133 Min | Adventure, Thriller", text(R.id.titleRuntime))
        assertEquals("Feb 12, 2011", text(R.id.onNetflixSinceDate))
        assertEquals(1, app.top().findViewById<ViewPager2>(R.id.backdropsPager).adapter!!.itemCount)
        assertEquals(View.VISIBLE, app.top().findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility)
        app.tap("imdbButton")
        app.tap("netflixBtn")
        // Intents that leave the app are recorded in tap order, so the IMDb link comes before the
        // Netflix one.
        val links = app.outsideIntents.map { it.action to it.data.toString() }
        assertEquals(listOf(Intent.ACTION_VIEW to "https://www.imdb.com/title/tt99000013",
            Intent.ACTION_VIEW to "http://www.netflix.com/title/81000007"), links)
        // The screen's own back button returns to the suggestion list and removes the detail
        // fragment; the system back then returns to the search.
        app.tap("backButton")
        assertTrue(screen() is SuggestionFragment)
        assertTrue(!detail.isAdded)
        app.back()
        assertTrue(screen() is SearchFragment)
    }

    @Test
    fun aViewMadeAgainFromTheBackStackObservesTheDetailsOnce() {
        openSilentLantern()
        val detail = screen() as DetailFragment
        val manager = (app.top() as MainActivity).supportFragmentManager
        // Detaching and attaching again destroys the fragment's view and builds a new one, while
        // the fragment and its view model stay.
        manager.beginTransaction().detach(detail).commitNow()
        manager.beginTransaction().attach(detail).commitNow()
        app.waitIdle(5000)
        val details = ViewModelProvider(detail).get(TranslationViewModel::class.java).detailSource.value.resultLiveData
        // LiveData keeps its observers in the private mObservers map, read here by reflection. A
        // count of one shows that the old view's observer is gone and the new view registered only
        // once.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(details)
        assertEquals(1, (observers as SafeIterableMap<*, *>).size())
        assertEquals("133 Min | Adventure, Thriller", text(R.id.titleRuntime))
    }

    @Test
    @Config(qualifiers = "de-rUS")
    fun germanDeviceShowsTheTranslatedTitleAndSynopsis() {
        openSilentLantern()
        // The translation comes after the language detector has loaded its profiles, which may take a while.
        LocalStandIns.await(30_000) { text(R.id.suggestionTitle).takeIf { it != "The Silent Lantern" } }
        assertEquals("Die stille Laterne", text(R.id.suggestionTitle))
        assertTrue(text(R.id.synopsis).startsWith("Ein junger Leuchtturmwärter"))
    }
}
