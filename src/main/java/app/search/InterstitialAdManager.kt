/*
 * Loads and shows Google Mobile Ads interstitial and rewarded ads for one Activity, holding the
 * loaded ad of each kind in a nullable field. Load callbacks fill those fields asynchronously, and
 * the show methods consume an ad, clear its field and request the next one, so a show call made
 * before any ad has loaded only starts a load. Earning a video reward stores a timestamp that
 * holds interstitials back for one hour. Interstitials are further gated by a purchase flag, a
 * chance based on the search count, and the shared AppLimits limit and counter.
 */
package app.search

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import app.prefs.PrefsStore
import app.util.AppLimits
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.evdelio.letsflix.MainActivity
import com.evdelio.letsflix.R
import java.util.Date
import kotlin.math.pow
import kotlin.random.Random

/**
 * Manager that takes care of calling google mobile ads sdk and fire analytics events
 *
 * @param activity is needed to build the calls
 */
class InterstitialAdManager(private val activity: Activity) {

    /**
     * Null means no interstitial is ready; the load callback sets it, and it is cleared once the
     * ad is dismissed or fails to show.
     */
    var interstitialAd: InterstitialAd? = null
    var rewardedAd: RewardedAd? = null

    /**
     * Loads the interstitial ad
     */
    fun loadInterstitial() {

        if (interstitialAd != null) return

        val admobInterstitialUnit =
            activity.getString(R.string.prod_interstitial_id)

        val sharedPreferences = PrefsStore.prefs
        // Loads unless the stored skuPurchaseId is exactly "remove_ads"; with null prefs the
        // comparison is null != "remove_ads", which is true, so the ad still loads.
        if (sharedPreferences?.getString("skuPurchaseId", "0") != "remove_ads") {

            val adRequest = AdRequest.Builder().build()

            InterstitialAd.load(activity, admobInterstitialUnit, adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(p0: InterstitialAd) {
                        interstitialAd = p0
                    }

                    override fun onAdFailedToLoad(p0: LoadAdError) {
                        interstitialAd = null
                    }
                })

        }
    }

    /**
     * Loads the rewarded video ad
     */
    fun loadRewardedVideo() {

        if (rewardedAd != null) {
            return
        }

        val adUnitId = activity.getString(R.string.prod_video_id)

        val videoRequest = AdRequest.Builder()
            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
            .build()

        RewardedAd.load(activity, adUnitId, videoRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    rewardedAd = null
                }
            })
    }

    /**
     * Show the video ad if successfully loaded
     */
    fun showRewardedVideo() {

        if (rewardedAd != null) {
            // The listener runs later, when the user earns the reward: it stores the current time
            // in milliseconds, which showInterstitial reads to hold interstitials back, then casts
            // activity to MainActivity to refresh ad visibility.
            rewardedAd!!.show(activity, OnUserEarnedRewardListener {
                val time = Date().time

                //save the timestamp of the last video play so it can be compared the next time
                PrefsStore.prefs!!.edit()
                    .putLong("timeStampOfLastVideoPlay", time).apply()

                (activity as MainActivity).updateAdVisibility()
            })
            // A shown ad can't be shown again: drop it and load the next one (as the interstitial does).
            rewardedAd = null
            loadRewardedVideo()
        } else {
            // With nothing loaded, the call only starts a load and tells the user that no video is
            // available; the video is not shown when that load completes.
            loadRewardedVideo()
            Toast.makeText(
                activity, activity.getText(R.string.no_videos),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Show the interstitial if successfully loaded. However, is only shown depending on a limit
     */
    fun showInterstitial(firebaseAnalytics: FirebaseAnalytics?, highPriorityAction: Boolean) {
        if (interstitialAd != null) {
            // One hour in milliseconds, added to the time of the last rewarded video.
            val showTime = 3600000

            //check if 1h has ellapsed since last video viewed
            val lastAdViewTime = PrefsStore.prefs?.getLong(
                "timeStampOfLastVideoPlay",
                1575322127
            )
                ?: 1575322127
            val date = Date(lastAdViewTime + showTime)
            val currentDate = Date()

            var showInterstitial = false
            val sharedPreferences = PrefsStore.prefs

            //we will not show interstitial if user removed ads
            if (sharedPreferences?.getString("skuPurchaseId", "0") != "remove_ads") {

                // Passes once an hour has gone by since the last reward: a reward stored at time t
                // opens the gate from t + 3600000 on.
                if (date.compareTo(currentDate) <= 0) {
                    val numberOfSearches =
                        PrefsStore.prefs?.getLong("numberOfSearches", 0)
                            ?: 0

                    // Compared against a roll of 0 to 99. For example, 10 searches give about
                    // 39.8, which passes on rolls 0 to 39 (40%); 17 searches give about 93; 18 or
                    // more give about 102 and always pass; 0 searches pass only on a roll of 0.
                    val chance = numberOfSearches.toDouble().pow(1.6)
                    if (chance >= Random.nextInt(0, 100)) {
                        // High-priority actions roll against limit - 30, so with a limit of 50
                        // they pass below 20 (20%) instead of below 50 (50%).
                        if (highPriorityAction) {
                            if (AppLimits.limit - 30 > Random.nextInt(0, 100)) {
                                showInterstitial = true
                            }
                        } else {
                            if (AppLimits.limit > Random.nextInt(0, 100)) {
                                showInterstitial = true
                            }
                        }

                        // Rounds that fail the chance check at 196 leave AppLimits unchanged.
                        // After a show resets the values to 50 and 0, three rounds that don't show
                        // raise them to 59 and 3, and the fourth round shows only if its roll is
                        // below 59.
                        if (showInterstitial && AppLimits.counter > 2) {
                            AppLimits.limit = 50
                            AppLimits.counter = 0
                            showInterstitial = true
                        } else {
                            AppLimits.limit += 3
                            AppLimits.counter += 1
                            showInterstitial = false
                        }
                    }

                }
            }

            if (showInterstitial) {

                if (interstitialAd != null) {

                    // The callback is set before show so that either a dismissal or a failure to
                    // show clears the field and loads the next interstitial.
                    interstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {

                        override fun onAdDismissedFullScreenContent() {
                            interstitialAd = null

                            //this will reload the interstitial
                            loadInterstitial()
                        }

                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                            // An ad that failed to show is spent too: load the next one.
                            interstitialAd = null
                            loadInterstitial()
                        }

                        override fun onAdShowedFullScreenContent() {
                        }
                    }

                    interstitialAd!!.show(activity)

                }

                //analytics
                if (firebaseAnalytics != null) {
                    // The event is logged for every decision to show, but only when an analytics
                    // instance was passed and enableAnalytics is true.
                    if (PrefsStore.prefs?.getBoolean("enableAnalytics", false) == true) {
                        firebaseAnalytics.logEvent("showInterstitialAd", Bundle.EMPTY)
                    }
                }
            }
        } else {
            // With no interstitial held, nothing is shown this time; a load is only started for a
            // later call.
            loadInterstitial()
        }
    }

}
