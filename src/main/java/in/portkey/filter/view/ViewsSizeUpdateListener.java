/*
 * Animator update callback that grows a frame while shrinking its icon. Each integer value sets
 * the frame to a value × value square and the icon to a (size − value) square, so the two sides
 * always sum to size.
 */
package in.portkey.filter.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

class ViewsSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ToggleController panel;
    final ViewGroup.LayoutParams params;
    final ViewGroup.LayoutParams iconParams;
    final int size;
    final FrameLayout layout;
    final ImageView icon;

    ViewsSizeUpdateListener(ToggleController panel, ViewGroup.LayoutParams params,
                            ViewGroup.LayoutParams iconParams, int size, FrameLayout layout,
                            ImageView icon) {
        this.panel = panel;
        this.params = params;
        this.iconParams = iconParams;
        this.size = size;
        this.layout = layout;
        this.icon = icon;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With size 100, a value of 30 gives a 30 px frame and a 70 px icon. Both params are set
        // back so each view is laid out again.
        int value = (Integer) animation.getAnimatedValue();
        params.width = value;
        params.height = value;
        iconParams.width = size - value;
        iconParams.height = size - value;
        layout.setLayoutParams(params);
        icon.setLayoutParams(iconParams);
    }
}
