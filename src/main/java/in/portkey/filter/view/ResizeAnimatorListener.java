/*
 * Finishes the loader expansion after the content fade-in. The target height is the content's
 * natural height plus margins, capped by the maxLoaderHeight dimension. The panel and the content
 * container each get a 500 ms HeightAnimation with the difference between target and current
 * height.
 */
package in.portkey.filter.view;

import android.animation.Animator;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import in.portkey.filter.R;

class ResizeAnimatorListener implements Animator.AnimatorListener {
    final ExpandAnimatorListener expandListener;
    final ViewPropertyAnimator animator;
    final int startHeight;
    final ViewGroup.MarginLayoutParams params;

    ResizeAnimatorListener(ExpandAnimatorListener expandListener,
                           ViewPropertyAnimator animator, int startHeight,
                           ViewGroup.MarginLayoutParams params) {
        this.expandListener = expandListener;
        this.animator = animator;
        this.startHeight = startHeight;
        this.params = params;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is cleared so the content container's animator does not call it again on
        // later animations.
        animator.setListener(null);
        int contentHeight = startHeight + params.topMargin + params.bottomMargin;
        // getDimension returns pixels as a float. For example, a natural height of 300 with 16 px
        // margins gives 332; a 400 px cap keeps 332, which is rounded to an int.
        int maxHeight = Math.round(Math.min(expandListener.toggle.panel.context.getResources()
                .getDimension(R.dimen.maxLoaderHeight), contentHeight));
        HeightAnimation panelAnimation = new HeightAnimation(expandListener.toggle.panel,
                maxHeight - expandListener.toggle.panel.panel.getHeight(),
                expandListener.toggle.panel.panel);
        panelAnimation.setDuration(500);
        expandListener.toggle.panel.panel.startAnimation(panelAnimation);
        // ExpandAnimatorListener set the content height to the panel height minus margins, so once
        // that layout is applied both differences match. A 500 px panel and a target of 332 give
        // −168 each.
        HeightAnimation contentAnimation = new HeightAnimation(expandListener.toggle.panel,
                maxHeight - params.topMargin - params.bottomMargin -
                        expandListener.toggle.panel.contentContainer.getHeight(),
                expandListener.toggle.panel.contentContainer);
        contentAnimation.setDuration(500);
        expandListener.toggle.panel.contentContainer.startAnimation(contentAnimation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
