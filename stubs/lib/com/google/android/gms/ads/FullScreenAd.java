// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): what the interstitial
// and rewarded stand-ins share. An ad loads at once (its callback posted on the main looper) and
// can be shown once: showing posts "showed" and then "dismissed" to its FullScreenContentCallback.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private boolean shown;

    protected FullScreenAd() {
    }

    protected static <T> void deliver(T ad, AdLoadCallback<T> callback) {
        onMain(() -> callback.onAdLoaded(ad));
    }

    private static void onMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /** Shows the ad; onShown runs between "showed" and "dismissed". */
    protected void present(Runnable onShown) {
        onMain(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
            }
            // Dismissal follows at once, with no user action. In the SDK it waits for the user to
            // close the ad.
            onShown.run();
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
