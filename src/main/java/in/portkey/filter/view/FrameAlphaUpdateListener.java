/*
 * Animator update callback that applies each animated value as the frame's alpha; the animator
 * must produce Float values, or the cast throws.
 */
package in.portkey.filter.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class FrameAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ToggleController panel;
    final FrameLayout layout;

    FrameAlphaUpdateListener(ToggleController panel, FrameLayout layout) {
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        layout.setAlpha(value);
    }
}
