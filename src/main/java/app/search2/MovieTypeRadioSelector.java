/*
 * Runnable that restores the media type radio selection from the view model state, where
 * selectedType 0 checks the movie button, 1 the series button and 2 the both button.
 */
package app.search2;

import android.widget.RadioButton;

import com.evdelio.letsflix.R;

/**
 * Checks the radio button that matches the media type selected in the view model state.
 */
public final class MovieTypeRadioSelector implements Runnable {
    public final SearchFragment fragment;

    public MovieTypeRadioSelector(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        RadioButton radioButton;
        // Any other selectedType value checks nothing and leaves the group as it was; checking a
        // button also makes the RadioGroup uncheck its siblings and notify its change listener, if
        // one is set.
        switch (this.fragment.getViewModel().state.selectedType) {
            case 0:
                radioButton = (RadioButton) this.fragment.findCachedView(R.id.movieRadioBtn);
                radioButton.setChecked(true);
                break;
            case 1:
                radioButton = (RadioButton) this.fragment.findCachedView(R.id.seriesRadioBtn);
                radioButton.setChecked(true);
                break;
            case 2:
                radioButton = (RadioButton) this.fragment.findCachedView(R.id.bothRadioBtn);
                radioButton.setChecked(true);
                break;
        }
    }
}
