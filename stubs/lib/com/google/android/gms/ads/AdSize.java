// Stand-in for the Google Mobile Ads SDK (play-services-ads, not served): a banner's size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A full-width anchored banner: height in proportion to width, 50 to 90 dp, at most 15% of the screen. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        int height = Math.round(width * 50f / 320f);
        height = Math.min(height, Math.min(90, Math.max(50, screenHeightDp * 15 / 100)));
        return new AdSize(width, Math.max(50, height));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }
}
