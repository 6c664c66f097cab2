/*
 * Routes a view click to one of four actions on a PlayerController, picked by an integer code
 * fixed at construction, so a single listener class serves several controls.
 */
package unnamed;

import android.view.View;

import media.player.core.ui.panel.ControlsPanel;

public final class ViewClickDispatcher implements View.OnClickListener {
    // Selects which action of the target controller this listener performs
    public final int kind;

    /**
     * Cast to PlayerController on every click, so a target of another type fails at click time,
     * not here.
     */
    public final Object target;

    public ViewClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                media.player.core.ui.controller.toggle.ToggleView ob = ((media.player.core.ui.controller.PlayerController) this.target).toggle;
                // Animates toward the opposite state: checked goes to 0f, unchecked to 1f.
                ob.animateTo(ob.checked ? 0f : 1f);
                break;
            case 1:
                media.player.core.ui.controller.PlayerController host = (media.player.core.ui.controller.PlayerController) this.target;
                boolean visible = host.controlsVisible;
                ControlsPanel panel = host.controlsPanel;
                if (visible) {
                    panel.hide();
                } else {
                    panel.show();
                }
                break;
            case 2:
                media.player.core.ui.controller.PlayerController viewHost = (media.player.core.ui.controller.PlayerController) this.target;
                // Passes the controller's own action view, not the clicked view, to its listener.
                viewHost.actionClickListener.onClick(viewHost.actionView);
                break;
            case 3:
                ((media.player.core.ui.controller.PlayerController) this.target).iconClickListener.onClick(((media.player.core.ui.controller.PlayerController) this.target).iconView);
                break;
            default:
                // Throwing null raises a NullPointerException for any code other than 0 to 3.
                throw null;
        }
    }
}
