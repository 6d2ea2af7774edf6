/*
 * Gesture listener for ScrollablePanelHelper that reacts only to flings. A vertical fling faster
 * than the helper's minimum records its velocity and sets the flinging flag. The helper reads both
 * on finger up to decide between opening and closing.
 */
package in.portkey.filter.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ScrollGestureListener implements GestureDetector.OnGestureListener {
    final ScrollablePanelHelper helper;

    ScrollGestureListener(ScrollablePanelHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float velocityX, float velocityY) {
        boolean handled = false;
        // Only velocityY is tested. For example, with minFlingVelocity 50, velocityY -120 passes;
        // on an open panel that negative flingVelocity later confirms a close.
        if (Math.abs(velocityY) > helper.minFlingVelocity) {
            helper.flinging = true;
            helper.flingVelocity = velocityY;
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }
}
