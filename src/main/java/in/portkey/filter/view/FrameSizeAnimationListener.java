/*
 * Animator update callback that keeps the frame square: each integer value becomes both its width
 * and its height.
 */
package in.portkey.filter.view;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class FrameSizeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ToggleController panel;
    final FrameLayout.LayoutParams params;
    final FrameLayout layout;

    FrameSizeAnimationListener(ToggleController panel, FrameLayout.LayoutParams params,
                               FrameLayout layout) {
        this.panel = panel;
        this.params = params;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        params.width = value;
        params.height = value;
        // The params are set back so the frame is laid out again; changing their fields alone does
        // not request a new layout.
        layout.setLayoutParams(params);
    }
}
