/*
 * Runnable that sets the fragment's cached keyword search field to the stored keyword, replacing
 * whatever text it held; since it touches a view, it belongs on the UI thread.
 */
package app.search2;

import android.widget.EditText;

import com.evdelio.letsflix.R;

/**
 * Puts the given keyword into the keyword search field.
 */
public final class KeywordFieldUpdater implements Runnable {
    public final String keyword;
    public final SearchFragment fragment;

    public KeywordFieldUpdater(String str, SearchFragment searchFragment) {
        this.keyword = str;
        this.fragment = searchFragment;
    }

    @Override
    public final void run() {
        ((EditText) this.fragment.findCachedView(R.id.keyword_search_field)).setText(this.keyword);
    }
}
