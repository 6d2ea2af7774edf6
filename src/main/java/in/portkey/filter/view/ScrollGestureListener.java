package in.portkey.filter.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Only onFling has an effect. The other callbacks return false, so they consume nothing.
 */
class ScrollGestureListener implements GestureDetector.OnGestureListener {
    final ScrollablePanelHelper helper;

    ScrollGestureListener(ScrollablePanelHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        boolean handled = false;
        // Only vertical speed counts. A fling faster than minFlingVelocity records its signed y
        // velocity for the release decision.
        if (Math.abs(v2) > helper.minFlingVelocity) {
            helper.flinging = true;
            helper.flingVelocity = v2;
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
