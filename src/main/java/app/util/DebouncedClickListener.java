package app.util;

import android.os.SystemClock;
import android.view.View;

import m.n_2;
import m.t.a.a_2;
import m.t.b.f_2;

/**
 * Helper to wrap a  onClickListeners and prevent too frequent clicks
 */
public final class DebouncedClickListener implements View.OnClickListener {

    public final a_2<n_2> action;
    public long lastClickTime;

    public DebouncedClickListener(final a_2<n_2> block) {
        f_2.e(block, "block");
        action = block;
    }

    @Override
    public void onClick(final View view) {
        f_2.e(view, "view");
        // Clicks within 150 ms of the last accepted click are dropped; elapsedRealtime is
        // monotonic, so clock changes do not affect this.
        if (SystemClock.elapsedRealtime() - lastClickTime < 150) {
            return;
        } else {
            // Only accepted clicks reset the window, so steady rapid tapping still fires about
            // every 150 ms.
            lastClickTime = SystemClock.elapsedRealtime();
            action.invoke();
        }
    }
}
