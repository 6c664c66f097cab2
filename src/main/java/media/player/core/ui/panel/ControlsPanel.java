package media.player.core.ui.panel;

import android.view.View;

/**
 * The container of a player's controls, shown and hidden as a whole.
 */
public class ControlsPanel {
    public final View view;

    public ControlsPanel(View view) {
        this.view = view;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden panel takes no room in the layout.
        view.setVisibility(View.GONE);
    }
}
