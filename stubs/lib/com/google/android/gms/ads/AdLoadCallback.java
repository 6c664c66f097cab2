// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): told when an ad loads.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
