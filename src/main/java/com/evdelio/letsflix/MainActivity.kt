/*
 * Runs the app's single screen: a drawer-driven activity that swaps search, suggestion, detail and
 * settings fragments in one container, shows an adaptive banner ad unless ads are switched off,
 * and sets up billing and a rating prompt. Fragments call back through the SuggestionView methods
 * to start or page searches, open details or fall back to suggestions. The activity reuses one
 * SearchFragment, keeps the latest SuggestionFragment, and creates billingManager in onResume and
 * tears it down in onDestroy. Ad and menu visibility are derived each time from the preferences
 * "skuPurchaseId" and "timeStampOfLastVideoPlay".
 */
package com.evdelio.letsflix

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.DisplayMetrics
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ShareCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.commit
import app.letsflix.core.billing.BillingManager
import app.letsflix.core.billing.BillingStateListener
import app.letsflix.core.country.CountryCodes
import app.netflix.cache.NetflixRepository
import app.prefs.PrefsStore
import app.model.netflix.SearchParams
import app.search.SuggestionFragment
import app.search.SuggestionView
import app.detail.ui.DetailFragment
import app.search2.SearchFragment
import app.search2.SearchViewModel
import app.settings.SettingsFragment
import com.android.billingclient.api.BillingClient
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.navigation.NavigationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdelio.legalstuff.HtmlActivity
import com.evdelio.legalstuff.HtmlActivity.PageType
import com.hbb20.CountryCodePicker
import com.codemybrainsout.ratingdialog.RatingDialog
import org.koin.android.ext.android.inject
import java.util.Date

class MainActivity : AppCompatActivity(), SuggestionView {

    /**
     * Latest fragment created by onSearchFailed; the play_video drawer item and updateAdVisibility
     * act on this instance only.
     */
    private var suggestionFragment: SuggestionFragment? = null

    /**
     * Created once by showSearchFragment and reused afterwards, so its view model and search state
     * survive switches to other fragments.
     */
    private var searchFragment: SearchFragment? = null
    /**
     * Injected by Koin; its resultLiveData is cleared in onDestroy.
     */
    private val viewModel: NetflixRepository by inject()
    /**
     * Created lazily in onResume and set back to null in onDestroy, so each resume after a destroy
     * builds a new manager.
     */
    var billingManager: BillingManager? = null
    val firebaseAnalytics: FirebaseAnalytics by inject()

    /**
     * Uses add rather than replace, so the fragment underneath stays in the container;
     * onBackPressed pops this entry when the detail fragment is on top.
     */
    override fun showDialog(detailFragment: DetailFragment) {
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            addToBackStack("DetailFragment")
            add(R.id.fragmentContainerLayout, detailFragment)
        }
        // Runs the commit at once so the detail fragment is attached before the method returns.
        supportFragmentManager.executePendingTransactions()
    }

    override fun onSearchResult(searchParams: SearchParams?) {
        searchFragment?.let { fragment ->
            val searchViewModel = fragment.viewModel
            // A null searchParams does nothing. With the offset rule, two earlier searches give
            // offset 200.
            if (searchParams != null) {
                // continue after the results already loaded, 100 per page
                searchParams.offset = searchViewModel.state.numberOfSearches * 100
                searchViewModel.search(searchParams)
            }
        }
    }

    override fun getSearchState(): SearchViewModel.SearchViewModelState? {
        // Throws if showSearchFragment has not yet created searchFragment.
        return searchFragment!!.viewModel.state
    }

    override fun onSearchStarted(searchParams: SearchParams?) {
        if (searchParams != null) {
            searchFragment?.viewModel?.search(searchParams)
        }
    }

    override fun onSearchFailed(searchParams: SearchParams) {
        // Each failure builds a new fragment, and the failed params travel in its arguments under
        // "SearchParams".
        suggestionFragment = SuggestionFragment().apply {
            arguments = Bundle().apply {
                putSerializable("SearchParams", searchParams)
            }
        }
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            addToBackStack("SuggestionFragment")
            replace(R.id.fragmentContainerLayout, suggestionFragment!!)
        }
        supportFragmentManager.executePendingTransactions()
    }

    /**
     * super is not called, so back never finishes the activity: settings goes back to search,
     * suggestion and detail pop one entry, search moves the task to the background, and any other
     * content ignores the press.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainerLayout) is SettingsFragment) {
            // Adds another back-stack entry instead of popping the settings one.
            showSearchFragment(false)
        } else if (supportFragmentManager.findFragmentById(R.id.fragmentContainerLayout) is SuggestionFragment) {
            supportFragmentManager.popBackStack()
        } else if (supportFragmentManager.findFragmentById(R.id.fragmentContainerLayout) is SearchFragment) {
            this.moveTaskToBack(true)
        } else if(supportFragmentManager.findFragmentById(R.id.fragmentContainerLayout) is DetailFragment) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A recorded purchase skips ad SDK initialisation entirely and only hides the ad
        // container.
        if (PrefsStore.prefs?.getString("skuPurchaseId", "0") == "remove_ads") {
            updateAdVisibility()
        } else {
            MobileAds.initialize(this)

            val mAdView = AdView(this)
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // Before the first layout pass this width is usually 0, so the screen width is used;
            // 1080 px at density 2.625 gives 411 dp for the adaptive banner.
            var adWidthPixels = findViewById<FrameLayout>(R.id.adView).width.toFloat()
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            val adWidth = (adWidthPixels / density).toInt()
            mAdView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
            mAdView.adUnitId = getString(R.string.prod_banner_id)
            val adRequest = AdRequest.Builder().build()
            mAdView.loadAd(adRequest)
            findViewById<FrameLayout>(R.id.adView).addView(mAdView)
        }

        // Clears the container before the first fragment is placed in it.
        findViewById<FrameLayout>(R.id.fragmentContainerLayout).removeAllViews()
        showSearchFragment(false)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener { menuItem ->
            findViewById<DrawerLayout>(R.id.drawerLayout).closeDrawers()

            if (menuItem.itemId == R.id.navigation_home) {
                showSearchFragment(false)
            }
            if (menuItem.itemId == R.id.nav_about) {
                openHtmlPage(PageType.ABOUT)
            }
            if (menuItem.itemId == R.id.navigation_faq) {
                openHtmlPage(PageType.FAQ)
            }
            if (menuItem.itemId == R.id.navigation_imprint) {
                openHtmlPage(PageType.IMPRINT)
            }
            if (menuItem.itemId == R.id.navigation_settings) {
                supportFragmentManager.commit {
                    addToBackStack("SettingsFragment")
                    replace(R.id.fragmentContainerLayout, SettingsFragment())
                }
                supportFragmentManager.executePendingTransactions()
            }
            if (menuItem.itemId == R.id.navigation_tutorial) {
                showSearchFragment(true)?.startTutorial()
            }
            if (menuItem.itemId == R.id.navigation_share) {
                // The share event is logged only when the user has turned on "enableAnalytics".
                if (firebaseAnalytics != null && PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                    firebaseAnalytics?.logEvent("shareApp", Bundle.EMPTY)
                }
                fun shareText() {
                    ShareCompat.IntentBuilder.from(this)
                        .setType("text/plain")
                        .setChooserTitle(getString(R.string.shareLetsFlix))
                        .setText(
                            "${getString(R.string.shareText)}\n https://play.google.com/store/apps/details?id=com.example.letsflix"
                        )
                        .startChooser()
                }

                shareText()
            }
            if (menuItem.itemId == R.id.nav_privacy) {
                openHtmlPage(PageType.PRIVACY)
            }
            if (menuItem.itemId == R.id.play_video) {
                suggestionFragment?.showPlayVideoDialog()
            }
            // Already purchased, a billing client that is not ready, or missing productDetails all
            // end without starting a purchase.
            if (menuItem.itemId == R.id.remove_ads) {
                if (PrefsStore.prefs?.getString("skuPurchaseId", "0") == "remove_ads") {
                    return@setNavigationItemSelectedListener true
                }
                if (billingManager?.billingClient?.isReady == true) {
                    billingManager?.productDetails?.let { billingManager?.billingClient?.launchBillingFlow(this, it) }
                } else {
                    return@setNavigationItemSelectedListener true
                }
            }
            // Returning true marks the tapped item as selected in the drawer.
            return@setNavigationItemSelectedListener true
        }

        val toolbar = findViewById<Toolbar>(R.id.toolbar)


        setSupportActionBar(toolbar)
        val actionBar: ActionBar? = supportActionBar

        actionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_menu)
            val spannableTtitle = SpannableString(title)
            val foregroundSpan = ForegroundColorSpan(resources.getColor(R.color.colorPrimary))
            spannableTtitle.setSpan(foregroundSpan, 0, spannableTtitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Requires a title of at least eight characters; SpannableString.setSpan throws if the
            // end index is past the text length.
            spannableTtitle.setSpan(RelativeSizeSpan(1.5f), 0, 8, 0)
            this.setTitle(spannableTtitle)
            // A selected code other than US that CountryCodes maps to "78" is replaced by US
            // before it is stored.
            if (findViewById<CountryCodePicker>(R.id.countryPicker).selectedCountryNameCode != "US") {
                if (CountryCodes.toCountryId(findViewById<CountryCodePicker>(R.id.countryPicker).selectedCountryNameCode) == "78") {
                    findViewById<CountryCodePicker>(R.id.countryPicker).setCountryForNameCode("US")
                }
            }
            val detectedCountryNameCode = findViewById<CountryCodePicker>(R.id.countryPicker).selectedCountryNameCode
            // Stores the picker's country at startup; the listener below keeps the stored value in
            // step with later changes.
            PrefsStore.prefs!!.edit().putString("detectedCountryNameCode", detectedCountryNameCode).apply()
            findViewById<CountryCodePicker>(R.id.countryPicker).setOnCountryChangeListener {
                val updatedCountryNameCode = findViewById<CountryCodePicker>(R.id.countryPicker).selectedCountryNameCode
                PrefsStore.prefs!!.edit().putString("detectedCountryNameCode", updatedCountryNameCode).apply()
            }
        }

        RatingDialog.Builder(this).apply {
            session(3)
            threshold(4)
            title(R.string.rate_message, R.color.materialDarkGrey)
            positiveButton(R.string.rate_notnow)
            negativeButton(R.string.rate_no)
            formTitle(R.string.send_feedback)
            formHint(R.string.rate_improve)
            formSubmitText(R.string.rating_submit)
            formCancelText(R.string.cancel)
            ratingBarColor(R.color.colorAccent)
            playstoreUrl("https://play.google.com/store/apps/details?id=com.example.letsflix")
            onRatingChanged { rating, thresholdCleared ->
                if (firebaseAnalytics != null && PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                    // The rating is cut to an int before logging, and only with analytics enabled.
                    firebaseAnalytics?.logEvent("userRating", Bundle().apply {
                        putInt("Rating", rating.toInt())
                    })
                }
            }
            onRatingBarFormSubmit { feedback ->

            }
        }.also { builder -> builder.build().show() }
    }

    /**
     * Runs at creation and again after each invalidateOptionsMenu from updateAdVisibility; it only
     * hides the remove_ads and play_video drawer items and never shows them again.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // The stored time plus 3600000 ms being after now means less than an hour has passed: a
        // video played at T hides the items until T plus one hour. A missing value falls back to
        // the fixed default.
        if (PrefsStore.prefs?.getString("skuPurchaseId", "0") == "remove_ads" || Date((PrefsStore.prefs?.getLong("timeStampOfLastVideoPlay", 1575322127) ?: 1575322127) + 3600000).compareTo(Date()) > 0) {
            findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.remove_ads)?.isVisible = false
            findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.play_video)?.isVisible = false
        }
        return true
    }

    /**
     * Ends the billing connection and drops its client and product details, so a later onResume
     * starts from a new manager.
     */
    override fun onDestroy() {
        viewModel.resultLiveData.value = null
        if(billingManager != null) {
            billingManager?.let {
                it.billingClient?.endConnection()
                it.billingClient = null
                it.productDetails = null
            }
        }
        billingManager = null
        super.onDestroy()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // The callback passed here lets the manager refresh ad visibility after billing changes.
        if (billingManager == null) {
            billingManager = BillingManager(this, firebaseAnalytics) {
                updateAdVisibility()
            }
        }
        // A new BillingClient is built on every resume while ads are enabled, with the manager as
        // purchase listener and a BillingStateListener handling the connection.
        if (billingManager?.adsEnabled == true) {
            billingManager?.billingClient = BillingClient.newBuilder(billingManager!!.context)
                .setListener(billingManager!!)
                .enablePendingPurchases()
                .build()
            billingManager?.billingClient?.startConnection(BillingStateListener(billingManager!!))
        }
        this.updateAdVisibility()
    }

    fun updateAdVisibility() {
        // ads stay hidden after the purchase and for one hour after a watched video
        val hideAds = PrefsStore.prefs?.getString("skuPurchaseId", "0") == "remove_ads" || Date((PrefsStore.prefs?.getLong("timeStampOfLastVideoPlay", 1575322127) ?: 1575322127) + 3600000).compareTo(Date()) > 0

        // Posting to the UI thread lets the billing callback call this method too; on the main
        // thread the block runs at once.
        runOnUiThread {
            findViewById<FrameLayout>(R.id.adView)?.visibility = if(hideAds) View.GONE else View.VISIBLE
            // Rebuilding the options menu reruns onCreateOptionsMenu, which hides the drawer items
            // under the same rule.
            invalidateOptionsMenu()
            suggestionFragment?.updateWatchVideoButton()
        }
    }

    /**
     * The showTutorial argument is set only when the fragment is first created; later calls keep
     * the first value, which is why the tutorial item calls startTutorial on the returned
     * fragment.
     */
    fun showSearchFragment(showTutorial: Boolean): SearchFragment? {
        if (searchFragment == null) {
            searchFragment = SearchFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("showTutorial", showTutorial)
                }
            }
        }
        supportFragmentManager.commit {
            addToBackStack("SearchFragment")
            replace(R.id.fragmentContainerLayout, searchFragment!!)
        }
        // Executing at once means the fragment is attached before callers such as the tutorial
        // item use it.
        supportFragmentManager.executePendingTransactions()
        return searchFragment
    }

    /**
     * Starts HtmlActivity with the page type as a Serializable extra under "fragmentToStart".
     */
    private fun openHtmlPage(pageType: PageType) {
        Intent(this, HtmlActivity::class.java).also {
            val bundle = Bundle()
            bundle.putSerializable("fragmentToStart", pageType)
            it.putExtras(bundle)
            startActivity(it)
        }
    }
}
