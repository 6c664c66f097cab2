/*
 * Touch listener that calls onImageTapped for every MotionEvent and returns true, consuming it, so
 * the view's own click handling does not run.
 */
package app.detail.ui;

import android.view.MotionEvent;
import android.view.View;

public final class DetailTouchListener implements View.OnTouchListener {
    public final BackdropAdapter adapter;

    public DetailTouchListener(BackdropAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.adapter.detailListener.onImageTapped();
        return true;
    }
}
