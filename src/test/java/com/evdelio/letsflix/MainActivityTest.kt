/*
 * Robolectric tests that drive MainActivity through an AppDriver: each test launches the app, acts
 * on it by drawer item ids, taps, typing and back presses, then checks the fragment in the main
 * container, the banner view, visible dialog texts, the stored preferences and the events recorded
 * by FirebaseAnalytics. Preferences written before launch steer the start, such as the tutorial
 * flag, the last video time or a purchase id. tearDown finishes the app and stops Koin after each
 * test, so the next test starts with a new DI context.
 */
package com.evdelio.letsflix

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.webkit.WebView
import app.prefs.PrefsStore
import app.search2.SearchFragment
import app.settings.SettingsFragment
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.codemybrainsout.ratingdialog.RatingDialog
import com.evdelio.legalstuff.HtmlActivity
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.hbb20.CountryCodePicker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.start.AppDriver

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = AppDriver()
    /**
     * Read on every use instead of once, so it always returns the store PrefsStore holds at that
     * moment. The rating test writes through it before any launch, where the !! throws if no store
     * is set yet.
     */
    private val prefs get() = PrefsStore.prefs!!

    /**
     * Throws ClassCastException while another activity such as HtmlActivity is on top, so tests go
     * back to MainActivity before calling it again.
     */
    private fun main() = app.top() as MainActivity
    /**
     * The fragment currently placed in the main container, or null when none is there.
     */
    private fun screen() = main().supportFragmentManager.findFragmentById(R.id.fragmentContainerLayout)
    private fun banner() = main().findViewById<View>(R.id.adView)
    /**
     * Depth-first search for the first RatingBar: the view itself if it is one, otherwise each
     * child in order. Returns null when the tree holds none, and also for a leaf that is not a
     * RatingBar.
     */
    private fun ratingBar(v: View): RatingBar? = v as? RatingBar
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { ratingBar(g.getChildAt(it)) } }

    @After
    fun tearDown() {
        app.finish()
        // Koin keeps one global context, and starting it again without stopping it throws, so
        // every test must end here.
        stopKoin()
    }

    @Test
    fun startShowsSearchFormUnderTitleWithBannerAndFirstRunTutorial() {
        app.launch()
        assertTrue(screen() is SearchFragment)
        assertEquals("LetsFlix", main().supportActionBar!!.title.toString())
        // The banner slot is a container, and the AdView is its first child.
        assertTrue((banner() as ViewGroup).getChildAt(0) is AdView)
        assertEquals(View.VISIBLE, banner().visibility)
        assertTrue(app.texts().any { it.endsWith(main().getString(R.string.tutorial_message)) })
        // The first launch marks the tutorial as seen; the rating test presets this flag so that
        // no tutorial opens.
        assertTrue(prefs.getBoolean("tutorialSeen", false))
    }

    @Test
    fun drawerItemsOpenTheirScreens() {
        app.launch()
        app.drawer("navigation_settings")
        assertTrue(screen() is SettingsFragment)
        app.drawer("navigation_home")
        assertTrue(screen() is SearchFragment)
        // Closes the first-run tutorial, so the tutorial text checked below can only come from the
        // drawer item.
        app.dialogs().forEach { it.dismiss() }
        app.drawer("navigation_tutorial")
        assertTrue(app.texts().any { it.endsWith(main().getString(R.string.tutorial_title)) })
        app.back()
        app.drawer("navigation_share")
        // single() also fails if any earlier step sent an intent out of the app, so the share
        // chooser must be the only one.
        val share = app.outsideIntents.single()
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the share text must start
        // with the shareText string.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
            .startsWith(main().getString(R.string.shareText)))
        // Each entry gives a drawer item id, the asset page it must load and the title string the
        // page's action bar must show.
        val pages = listOf(Triple("navigation_faq", "faq-en.html", R.string.faq), Triple("nav_about", "legal.html", R.string.About),
            Triple("navigation_imprint", "impressum.html", R.string.imprint), Triple("nav_privacy", "privacy.html", R.string.privacy))
        for ((item, page, title) in pages) {
            app.drawer(item)
            val html = app.top() as HtmlActivity
            assertEquals(html.getString(title), html.supportActionBar!!.title)
            val web = html.findViewById<ViewGroup>(R.id.rootContextView).getChildAt(0) as WebView
            assertEquals("file:///android_asset/$page", shadowOf(web).lastLoadedUrl)
            assertTrue(app.texts().any { it.contains("web page") && it.length > 60 })
            app.back()
            // Back from each page must return to MainActivity before the next drawer item is used,
            // because main() casts the top activity.
            assertTrue(app.top() is MainActivity)
        }
        app.type("keyword_search_field", "silent lantern")
        app.tap("buttonSearch")
        app.waitIdle(10000)
        app.drawer("play_video")
        assertTrue(app.texts().any { it.endsWith(main().getString(R.string.playVideoTitle)) })
    }

    @Test
    fun aPageMadeAgainAfterRotationIsShownOnce() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HtmlActivity::class.java)
            .putExtra("fragmentToStart", HtmlActivity.PageType.PRIVACY)
        // recreate() rebuilds the activity as on a configuration change, and the page fragment
        // must not be added a second time.
        val page = Robolectric.buildActivity(HtmlActivity::class.java, intent).setup().recreate()
        assertEquals(1, page.get().supportFragmentManager.fragments.size)
        // This activity is built apart from the AppDriver, so tearDown does not close it; it is
        // closed here.
        page.pause().stop().destroy()
    }

    @Test
    fun settingsSwitchesWriteTheirPreferences() {
        app.launch()
        app.dialogs().forEach { it.dismiss() }
        app.drawer("navigation_settings")
        // Defaults before any tap: analytics off and auto-translate on. The two taps together must
        // flip both.
        assertFalse(prefs.getBoolean("enableAnalytics", false))
        assertTrue(prefs.getBoolean("autoTranslate", true))
        app.tap("android:title#1")
        app.tap("android:title#2")
        assertTrue(prefs.getBoolean("enableAnalytics", false))
        assertFalse(prefs.getBoolean("autoTranslate", true))
        // A preference click also logs an onPreferenceClicked event.
        assertTrue(FirebaseAnalytics.getInstance(main()).loggedEvents.any { it.first == "onPreferenceClicked" })
    }

    @Test
    fun countryPickerStoresTheChosenCountry() {
        app.launch()
        // Under the default test locale, the detected country is stored as US.
        assertEquals("US", prefs.getString("detectedCountryNameCode", null))
        // Setting the picker's country is enough to store the new code; no further step is needed.
        main().findViewById<CountryCodePicker>(R.id.countryPicker).setCountryForNameCode("DE")
        assertEquals("DE", prefs.getString("detectedCountryNameCode", null))
    }

    @Test
    @Config(qualifiers = "en-rAQ")
    fun countryWithoutCatalogueFallsBackToUnitedStates() {
        app.launch()
        assertEquals("US", prefs.getString("detectedCountryNameCode", null))
    }

    @Test
    fun ratingDialogComesOnTheThirdStartAndLogsTheRating() {
        // Analytics must be on, or the rating would not be logged. The seen tutorial keeps its
        // dialog away.
        prefs.edit().putBoolean("enableAnalytics", true).putBoolean("tutorialSeen", true).apply()
        repeat(2) {
            app.launch()
            assertFalse(app.dialogs().any { it is RatingDialog })
            // Finishing between launches makes each launch count as a new start, so only the third
            // start shows the dialog.
            app.finish()
        }
        app.launch()
        val dialog = app.dialogs().single { it is RatingDialog }
        assertTrue(app.texts().any { it.endsWith(main().getString(R.string.rate_message)) })
        // Setting the stars alone must log userRating with Rating 5, without pressing any button.
        ratingBar(dialog.window!!.decorView)!!.rating = 5f
        val rated = FirebaseAnalytics.getInstance(main()).loggedEvents.last { it.first == "userRating" }
        assertEquals(5, rated.second.getInt("Rating"))
    }

    @Test
    fun bannerHiddenAfterPurchaseOrWithinAnHourOfAWatchedVideo() {
        // The last video played 10 minutes ago (600,000 ms), within the hour, so the banner and
        // the remove_ads item start hidden.
        prefs.edit().putLong("timeStampOfLastVideoPlay", System.currentTimeMillis() - 10 * 60 * 1000).apply()
        app.launch()
        assertEquals(View.GONE, banner().visibility)
        assertFalse(main().findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.remove_ads).isVisible)
        // At 61 minutes (3,660,000 ms) the hour has passed. The preference alone changes nothing
        // until updateAdVisibility runs again.
        prefs.edit().putLong("timeStampOfLastVideoPlay", System.currentTimeMillis() - 61 * 60 * 1000).apply()
        main().updateAdVisibility()
        app.settle()
        assertEquals(View.VISIBLE, banner().visibility)
        // A stored remove_ads purchase hides the banner even though the last video is more than an
        // hour old.
        prefs.edit().putString("skuPurchaseId", "remove_ads").apply()
        main().updateAdVisibility()
        app.settle()
        assertEquals(View.GONE, banner().visibility)
    }

    @Test
    fun removeAdsNeedsAPurchaseThatThenHidesTheAds() {
        app.launch()
        // The billing client is not connected here, so the remove_ads item starts no purchase flow
        // and the stored id keeps its default "0".
        assertFalse(main().billingManager!!.billingClient!!.isReady)
        app.drawer("remove_ads")
        assertTrue(app.outsideIntents.isEmpty())
        assertEquals("0", prefs.getString("skuPurchaseId", "0"))
        assertEquals(View.VISIBLE, banner().visibility)
        val json = """{"productId":"remove_ads","purchaseState":0,"purchaseToken":"token-1","acknowledged":false}"""
        // Response code 0 is BillingResponseCode.OK; purchaseState 0 is the JSON's state for this
        // purchase.
        val ok = BillingResult.newBuilder().setResponseCode(0).build()
        main().billingManager!!.onPurchasesUpdated(ok, listOf(Purchase(json, "signature")))
        app.settle()
        // The purchase's productId is stored as the purchase id, which hides the banner and the
        // play_video item.
        assertEquals("remove_ads", prefs.getString("skuPurchaseId", "0"))
        assertEquals(View.GONE, banner().visibility)
        assertFalse(main().findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.play_video).isVisible)
    }

    @Test
    fun backLeavesSettingsAndPagesAndSendsSearchToTheBackground() {
        app.launch()
        app.dialogs().forEach { it.dismiss() }
        app.drawer("navigation_settings")
        app.back()
        assertTrue(screen() is SearchFragment)
        app.drawer("nav_about")
        app.back()
        assertTrue(app.top() is MainActivity)
        // Back on the search screen must not finish the activity, and the search screen stays in
        // place.
        app.back()
        assertTrue(screen() is SearchFragment)
        assertFalse(main().isFinishing)
    }
}
