/*
 * Click listener that forwards each click on a backdrop image to the adapter's DetailListener as
 * onImageTapped.
 */
package app.detail.ui;

import android.view.View;

public final class DetailClickListener implements View.OnClickListener {
    public final BackdropAdapter adapter;

    public DetailClickListener(BackdropAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.detailListener.onImageTapped();
    }
}
