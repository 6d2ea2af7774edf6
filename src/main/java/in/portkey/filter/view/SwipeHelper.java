/*
 * Holds the touched row, its index, the down point and whether a swipe has started. reset moves
 * the row back and clears the target.
 */
package in.portkey.filter.view;

import android.view.View;

/**
 * Touch state of the swipe in progress in a SwipeableLinearLayout.
 */
class SwipeHelper {
    View view;
    int position = -1;
    float downX;
    float downY;
    boolean swiping;

    void reset() {
        if (view != null) {
            view.setTranslationX(0);
        }
        view = null;
        position = -1;
        swiping = false;
    }
}
