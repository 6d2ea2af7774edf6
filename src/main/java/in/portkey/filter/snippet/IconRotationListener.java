/*
 * Takes each float the expand animation produces and applies it as the toggle button's rotation in
 * degrees. The icon therefore turns smoothly between 0 and 180 while the animator runs.
 */
package in.portkey.filter.snippet;

import android.animation.ValueAnimator;
import android.widget.ImageButton;

class IconRotationListener implements ValueAnimator.AnimatorUpdateListener {
    final ImageButton toggleButton;
    final GroupedMessageSnippet owner;

    IconRotationListener(GroupedMessageSnippet groupedMessageSnippet, ImageButton toggleButton) {
        this.owner = groupedMessageSnippet;
        this.toggleButton = toggleButton;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.toggleButton.setRotation(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
