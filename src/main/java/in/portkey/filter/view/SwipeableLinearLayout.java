/*
 * Builds one child per adapter item and registers a LayoutDataObserver on the adapter.
 * onInterceptTouchEvent watches touches until a mostly horizontal move past touch slop on a
 * swipeable row starts a swipe. From then on, onTouchEvent moves the row with the finger and, on
 * release, reports either a removal or a cancel. SwipeHelper holds the state that the two handlers
 * share.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Vertical list of an adapter's views. A row swiped sideways past a third of its width is handed
 * to the listener as removed; a shorter swipe springs back.
 */
public class SwipeableLinearLayout extends LinearLayout {
    ListAdapter adapter;
    SwipeableLayoutListener listener;
    final SwipeHelper swipeHelper = new SwipeHelper();
    private final int touchSlop;

    public SwipeableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Touch slop is the platform's minimum movement, scaled for density, before a gesture
        // counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new LayoutDataObserver(this));
        refreshViews();
    }

    public void setSwipeableLinearLayoutListener(SwipeableLayoutListener listener) {
        this.listener = listener;
    }

    void refreshViews() {
        // The swipe is reset first because the old child views are about to be removed.
        swipeHelper.reset();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every refresh builds all the rows again.
            addView(adapter.getView(i, null, this));
        }
    }

    void resetViews() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                swipeHelper.reset();
                swipeHelper.downX = event.getX();
                swipeHelper.downY = event.getY();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Finds the child under the touch by its vertical bounds. A touch in a gap
                    // leaves the view null, so no swipe can start.
                    if (event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                        swipeHelper.view = child;
                        swipeHelper.position = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - swipeHelper.downX);
                // Example: with a slop of 16, moving 30 px sideways and 10 px down starts a swipe,
                // while 30 px sideways and 40 px down does not.
                if (swipeHelper.view != null && listener != null && dx > touchSlop
                        && dx > Math.abs(event.getY() - swipeHelper.downY)
                        && listener.isSwipeable(swipeHelper.position)) {
                    swipeHelper.swiping = true;
                    // Stops scrolling parents from taking over the gesture once the swipe owns it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return swipeHelper.swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeHelper.swiping) {
            // Before a swipe starts, events go through the intercept logic. DOWN returns true so
            // that this view keeps receiving the rest of the gesture.
            return onInterceptTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        float dx = event.getX() - swipeHelper.downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                swipeHelper.view.setTranslationX(dx);
                listener.onSwipeProgress(swipeHelper.position, dx);
                break;
            case MotionEvent.ACTION_UP:
                // Example: a 300 px wide row is removed after a 101 px swipe in either direction,
                // while a 100 px swipe puts it back.
                if (Math.abs(dx) > swipeHelper.view.getWidth() / 3f) {
                    int position = swipeHelper.position;
                    // The index is copied first because reset sets it to -1.
                    swipeHelper.reset();
                    listener.onItemsRemoved(new int[]{position});
                } else {
                    swipeHelper.reset();
                    listener.onSwipeCancelled();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                swipeHelper.reset();
                listener.onSwipeCancelled();
                break;
        }
        return true;
    }
}
