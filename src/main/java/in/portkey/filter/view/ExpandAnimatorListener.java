/*
 * Continues the loader sequence after ScaleOutAction's scale-up ends. It fades the loader and
 * status label out over 500 ms, and FadeOutAnimatorListener calls the controller's dismiss when
 * the loader fade ends. Meanwhile it shows the content container stretched to the panel's inner
 * height, fades it in and hands its natural height to ResizeAnimatorListener.
 */
package in.portkey.filter.view;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

class ExpandAnimatorListener implements Animator.AnimatorListener {
    final ScaleOutAction toggle;
    final ViewPropertyAnimator animator;

    ExpandAnimatorListener(ScaleOutAction toggle, ViewPropertyAnimator animator) {
        this.toggle = toggle;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A ViewPropertyAnimator keeps its listener for later animations of the same view, so it
        // is cleared to stop this handler firing again.
        animator.setListener(null);
        toggle.panel.loaderView.clearAnimation();
        final ViewPropertyAnimator thisAnimator = toggle.panel.loaderView.animate().alpha(0);
        thisAnimator.setDuration(500).setListener(new FadeOutAnimatorListener(this, thisAnimator));
        toggle.panel.statusLabel.animate().alpha(0).setDuration(500);
        // The content is measured without size limits before its height is overwritten, which
        // gives its natural height for the final resize.
        toggle.panel.contentContainer.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int unexpandedContentHeight = toggle.panel.contentContainer.getMeasuredHeight();
        toggle.panel.contentContainer.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = toggle.panel.contentContainer.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) toggle.panel.contentContainer.getLayoutParams();
        params.height = toggle.panel.panel.getHeight() - marginParams.topMargin - marginParams.bottomMargin;
        toggle.panel.contentContainer.setLayoutParams(params);
        final ViewPropertyAnimator contentAnimator = toggle.panel.contentContainer.animate().alpha(1.0f);
        contentAnimator.setListener(new ResizeAnimatorListener(this, contentAnimator,
                unexpandedContentHeight, marginParams));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
