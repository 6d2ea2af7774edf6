/*
 * Ends the loader fade-out: when the loader's alpha animation finishes, the listener is detached
 * and the controller's dismiss is called.
 */
package in.portkey.filter.view;

import android.animation.Animator;
import android.view.ViewPropertyAnimator;

class FadeOutAnimatorListener implements Animator.AnimatorListener {
    final ExpandAnimatorListener expandListener;
    final ViewPropertyAnimator animator;

    FadeOutAnimatorListener(ExpandAnimatorListener expandListener, ViewPropertyAnimator animator) {
        this.expandListener = expandListener;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is detached first, because the loader view's animator would otherwise call
        // it again on later animations.
        animator.setListener(null);
        expandListener.toggle.panel.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
