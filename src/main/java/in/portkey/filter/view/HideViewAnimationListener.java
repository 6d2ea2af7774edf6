/*
 * When the hide animation ends, removes the content container from layout with GONE and returns
 * the loader to its no-action state.
 */
package in.portkey.filter.view;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
    final ToggleController panel;

    HideViewAnimationListener(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        panel.contentContainer.setVisibility(View.GONE);
        panel.loaderView.setState(LoaderState.STATE_NO_ACTION, true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
