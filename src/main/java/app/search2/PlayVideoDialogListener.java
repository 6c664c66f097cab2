/*
 * Click handler for the play-video dialog: it asks the fragment's ad helper to show a rewarded
 * video, and does nothing if the helper is null.
 */
package app.search2;

import android.content.DialogInterface;

import app.search.InterstitialAdManager;

public final class PlayVideoDialogListener implements DialogInterface.OnClickListener {

    public PlayVideoDialogListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        // The clicked-button index n is not read.
        InterstitialAdManager safeArg = fragment.adHelper;
        if (safeArg != null) {
            safeArg.showRewardedVideo();
        }
    }

    public final SearchFragment fragment;
}
