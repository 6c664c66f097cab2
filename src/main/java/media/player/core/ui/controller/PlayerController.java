package media.player.core.ui.controller;

import android.view.View;

import media.player.core.ui.controller.toggle.ToggleView;
import media.player.core.ui.panel.ControlsPanel;

/**
 * The parts of a player's control overlay that its click actions reach.
 */
public class PlayerController {
    /**
     * Public fields filled in by the overlay's owner; none is set here, so each starts as null or
     * false.
     */
    public ToggleView toggle;
    public boolean controlsVisible;
    public ControlsPanel controlsPanel;
    public View.OnClickListener actionClickListener;
    public View actionView;
    public View.OnClickListener iconClickListener;
    public View iconView;
}
