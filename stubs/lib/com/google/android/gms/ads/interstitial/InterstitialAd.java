// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): a full-screen ad.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class InterstitialAd extends FullScreenAd {

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        // Always loads, whatever the unit id or request. The SDK can fail to load.
        deliver(new InterstitialAd(), loadCallback);
    }

    public void show(Activity activity) {
        present(() -> { });
    }
}
