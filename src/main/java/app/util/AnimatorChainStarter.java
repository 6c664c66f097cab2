/*
 * Starts the held AnimatorSet when the animator it listens to ends, so a chain is built by
 * attaching one starter per step.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

/**
 * A helper to reduce boiler plate code while allowing chained animations.
 */
public final class AnimatorChainStarter extends AnimatorListenerAdapter {

    public final AnimatorSet animatorSet;

    public AnimatorChainStarter(final AnimatorSet animatorSet) {
        super();
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // Android also calls onAnimationEnd after a cancel, so cancelling the watched animator
        // still starts the set.
        animatorSet.start();
    }
}
