/*
 * Base for anonymous listeners, such as the row animation listener in DragSortController, that
 * override only onAnimationEnd or another single callback.
 */
package dk.tallazo.android.sportplatform.core.views.animation;

import android.animation.Animator;

/**
 * Animator listener with empty callbacks, so a caller overrides only the ones it needs.
 */
public class SimpleAnimationListener implements Animator.AnimatorListener {

    /**
     * Overrides need not call super, since these bodies do nothing.
     */
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
