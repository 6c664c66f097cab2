/*
 * Runs the wrapped action on a click only if at least 150 ms have passed since the last click it
 * accepted.
 */
package app.util;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Helper to wrap a  onClickListeners and prevent too frequent clicks
 */
public final class DebouncedClickListener implements View.OnClickListener {

    public final Function0<Unit> action;
    public long lastClickTime;

    public DebouncedClickListener(final Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        action = block;
    }

    @Override
    public void onClick(final View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Dropped clicks don't move lastClickTime: accepted at 1000 ms, clicks at 1100 and 1140
        // are ignored and one at 1150 runs. Starting from 0, the first click passes because
        // elapsedRealtime counts from boot.
        if (SystemClock.elapsedRealtime() - lastClickTime < 150) {
            return;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            action.invoke();
        }
    }
}
