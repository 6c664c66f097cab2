/*
 * Runs when a grid preview image is tapped. It plays the click animation on the preview and builds
 * a DetailFragment carrying the holder's current result. It hands that fragment to the host
 * listener and then asks the holder's ad manager to show an interstitial. Host and callback are
 * each optional and skipped when null.
 */
package app.search;

import android.os.Bundle;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.evdelio.letsflix.R;

import app.model.netflix.NetflixSearchResult;
import app.detail.ui.DetailFragment;
import kotlin.jvm.functions.Function0;

public final class PreviewClickAction extends kotlin.jvm.internal.Lambda implements Function0 {
    public final GridViewHolder preview;

    /**
     * The ImageLoadListener argument is accepted but not stored.
     */
    public PreviewClickAction(GridViewHolder gridViewHolder, ImageLoadListener imageLoadListener) {
        super(0);
        this.preview = gridViewHolder;
    }

    @Override
    public final Object invoke() {
        ((ImageView) this.preview._$_findCachedViewById(R.id.imageViewPreviewGrid)).startAnimation(AnimationUtils.loadAnimation(this.preview.getContext(), R.anim.click));
        NetflixSearchResult currentSuggestion = this.preview.item;
        // The holder must have a bound result by the time of a click. A null item throws here,
        // before any fragment is built.
        kotlin.jvm.internal.Intrinsics.checkNotNull(currentSuggestion);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(currentSuggestion, "currentSuggestion");
        DetailFragment detailFragment = new DetailFragment();
        Bundle bundle = new Bundle();
        // The result is passed as a Serializable under the key "SUGGESTION" in the fragment's
        // arguments.
        bundle.putSerializable("SUGGESTION", currentSuggestion);
        detailFragment.setArguments(bundle);
        SuggestionListener host = this.preview.host;
        if (host != null) {
            host.onSuggestionChosen(detailFragment);
        }
        GridViewHolder gridViewHolder = this.preview;
        InterstitialAdManager callback = gridViewHolder.callback;
        if (callback != null) {
            // Passes the analytics object from the holder and true to the ad manager.
            callback.showInterstitial(GridViewHolder.getAnalytics(gridViewHolder), true);
        }
        // Returns Unit because Function0 must return a value.
        return kotlin.Unit.INSTANCE;
    }
}
