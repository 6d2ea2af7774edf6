/*
 * When the animation ends, hides the content view only if the panel is still marked hidden, so a
 * show during the animation keeps it visible; INVISIBLE keeps its layout space.
 */
package in.portkey.filter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideOnAnimationEndListener extends AnimatorListenerAdapter {
    final ExpandableView panel;

    HideOnAnimationEndListener(ExpandableView panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (panel.hidden) {
            panel.contentView.setVisibility(View.INVISIBLE);
        }
    }
}
