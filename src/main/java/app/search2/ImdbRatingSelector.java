/*
 * Runnable that selects the imdbRatingSpinner item at the position where the rating string appears
 * in the fragment's imdbRatingList.
 */
package app.search2;

import android.widget.Spinner;

import com.evdelio.letsflix.R;

/**
 * Selects the given IMDb rating in the imdbRatingSpinner.
 */
public final class ImdbRatingSelector implements Runnable {
    public final String imdbRating;
    public final SearchFragment fragment;

    public ImdbRatingSelector(String str, SearchFragment searchFragment) {
        this.imdbRating = str;
        this.fragment = searchFragment;
    }

    /**
     * indexOf returns -1 when the rating is not in the list, and that value is passed straight to
     * setSelection.
     */
    @Override
    public final void run() {
        ((Spinner) this.fragment.findCachedView(R.id.imdbRatingSpinner)).setSelection(this.fragment.imdbRatingList.indexOf(this.imdbRating));
    }
}
