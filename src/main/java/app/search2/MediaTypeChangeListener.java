/*
 * Translates the checked button of the media type radio group into a MediaType and has the
 * fragment rebuild the genre spinner for it. If that rebuild throws IndexOutOfBoundsException, the
 * view model state's selected genre is set to a fixed genre id string instead.
 */
package app.search2;

import android.widget.RadioGroup;

import com.evdelio.letsflix.R;

import app.model.netflix.MediaType;

/**
 * Handles changes of the media type by repopulating the genre spinner
 * for the selected type.
 */
public final class MediaTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    public MediaTypeChangeListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(final RadioGroup radioGroup, final int n) {
        try {
            MediaType mediaType;
            // Any id other than the movie or series button falls through to ALL, including the
            // both button and -1, which RadioGroup passes when the selection is cleared.
            if (n != R.id.movieRadioBtn) {
                if (n != R.id.seriesRadioBtn) {
                    mediaType = MediaType.ALL;
                } else {
                    mediaType = MediaType.SERIES;
                }
            } else {
                mediaType = MediaType.MOVIE;
            }
            this.fragment.populateGenreSpinner(mediaType);
        } catch (IndexOutOfBoundsException obj) {
            // Falls back to the default genre list.
            this.fragment.getViewModel().state.selectedGenre = "90176,76501,75418,46576,30140,27756," +
                    "11804,10702,10673,9584,899,788212,43048,43040,7442,852490";
        }
    }

    public final SearchFragment fragment;
}
