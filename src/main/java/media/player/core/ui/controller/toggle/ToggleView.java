/*
 * Shows or hides a view with an alpha fade and keeps in checked whether it is meant to be shown.
 */
package media.player.core.ui.controller.toggle;

import android.view.View;

/**
 * Fades a view between hidden (0) and shown (1); checked while it is shown.
 */
public class ToggleView {
    public final View view;
    public boolean checked;

    public ToggleView(View view) {
        this.view = view;
        this.checked = view.getVisibility() == View.VISIBLE;
    }

    public void animateTo(float alpha) {
        checked = alpha == 1f;
        if (checked) {
            view.setVisibility(View.VISIBLE);
        }
        // The end action reads checked only when the fade ends, so a call with 1f during a
        // fade-out keeps the view visible.
        view.animate().alpha(alpha).withEndAction(() -> {
            if (!checked) {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
