package app.search2;

import android.widget.Spinner;

import com.evdelio.letsflix.R;

/**
 * Selects the given position in the audio language spinner of the fragment.
 */
public final class AudioLanguageSelector implements Runnable {
    /**
     * Whatever position is given is passed straight to Spinner.setSelection, so it should be a
     * valid index into the spinner's adapter.
     */
    public final SearchFragment fragment;
    public final int position;

    public AudioLanguageSelector(SearchFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        ((Spinner) this.fragment.findCachedView(R.id.audio_language_spinner)).setSelection(this.position);
    }
}
