/*
 * Wraps a view in a GrayscaleFader built with a fixed 700 argument and turns visibility requests
 * into grayscale changes on it.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.view.View;

public class PanelAnimator {

    protected final View view;
    private final GrayscaleFader animator;

    protected PanelAnimator(View view) {
        this.view = view;
        this.animator = new GrayscaleFader(view, 700);
    }

    public static PanelAnimator create(Context context, View view) {
        return new PanelAnimator(view);
    }

    /**
     * With animate false the duration is ignored and the grayscale state is applied at once.
     */
    public void setVisible(boolean visible, boolean animate, long animationDuration) {
        if (animate) {
            animator.animateGrayscale(visible, animationDuration);
        } else {
            animator.setGrayscale(visible);
        }
    }

}
