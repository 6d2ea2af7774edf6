/*
 * Logs down and up touches on the scroll view at verbose level. It returns false, so the touch is
 * not consumed and the scroll view still handles scrolling.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class ScrollTouchListener implements View.OnTouchListener {
    final ToggleController panel;

    ScrollTouchListener(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.v(ToggleController.logTag, "scrollView down");
                break;
            case MotionEvent.ACTION_UP:
                Log.v(ToggleController.logTag, "scrollView up");
                break;
        }
        return false;
    }
}
