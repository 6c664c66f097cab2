/*
 * Runnable that sets the fragment's cached sorting options spinner back to position 0, its first
 * item, whatever was selected before.
 */
package app.search2;

import android.widget.Spinner;

import com.evdelio.letsflix.R;

/**
 * Resets the sorting option spinner to its first item.
 */
public final class SortingOptionReset implements Runnable {
    public final SearchFragment fragment;

    public SortingOptionReset(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        ((Spinner) this.fragment.findCachedView(R.id.sorting_options_spinner)).setSelection(0);
    }
}
