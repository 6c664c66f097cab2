// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): a plain ad stand-in
// that serves placeholder ads and contacts nothing, so there is nothing to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    /**
     * Does nothing here. The real call starts the SDK.
     */
    public static void initialize(Context context) {
    }
}
