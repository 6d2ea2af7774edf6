/*
 * Starts the loader expansion by adding 20 to the loader's scale on both axes over 500 ms, for
 * example from 1 to 21; ExpandAnimatorListener continues from there.
 */
package in.portkey.filter.view;

import android.view.ViewPropertyAnimator;

class ScaleOutAction implements AnimationStep {
    final ToggleController panel;

    ScaleOutAction(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void execute() {
        final ViewPropertyAnimator animator = panel.loaderView.animate().scaleXBy(20)
                .scaleYBy(20).setDuration(500);
                animator.setListener(new ExpandAnimatorListener(this, animator));
    }
}
