/*
 * Turns touch events on the shade into open and close gestures for a panel reached through
 * PanelCallbacks. The owner routes events through onInterceptTouchEvent or onTouchEvent into one
 * handler. That handler tracks a single active pointer, a VelocityTracker and a GestureDetector
 * whose ScrollGestureListener writes fling state back into this object. On ACTION_DOWN it looks up
 * a nested-scrolling child under the finger, so an open panel leaves alone scrolls the child can
 * still take. On up or cancel, the sign of a fling or of the last drag velocity picks the open or
 * close animation. When hideDelay is nonzero, a Handler posting ResetInterceptRunnable drives the
 * doNotIntercept gate.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import in.portkey.filter.AppConstants;

public class ScrollablePanelHelper {
    static final boolean DEBUG = AppConstants.loggingEnabled;
    View scrollableChild;
    /**
     * Set on ACTION_DOWN of an open panel from canScrollDown; while it and hasScrollableChild both
     * hold, move and up events are left to the child.
     */
    private boolean childScrollable;

    VelocityTracker velocityTracker;
    /**
     * Id of the one tracked pointer; it becomes -1 when a drag ends, and ACTION_MOVE returns false
     * while it stays -1 until the next down.
     */
    int pointerId;
    float downX;
    float downY;
    float startX;
    float lastX;
    float lastY;
    boolean dragging;
    boolean hasScrollableChild;
    /**
     * Last vertical velocity, in pixels per second, seen while dragging; its sign decides open or
     * close on finger up when no fling qualifies.
     */
    float yVelocity;
    float flingVelocity;
    boolean flinging = false;
    PanelCallbacks panel;
    /**
     * Platform minimum fling velocity divided by screenToPixelRatio; for example, 50 with a ratio
     * of 2.0 gives 25.
     */
    float minFlingVelocity;
    /**
     * Used as passed in, compared directly with VelocityTracker values in the ACTION_MOVE close
     * test.
     */
    float minYVelocity;
    float minDragDistance;

    GestureDetector.OnGestureListener gestureListener = new ScrollGestureListener(this);

    android.support.v4.view.GestureDetectorCompat gestureDetector;
    int touchSlop;
    Context context;
    /**
     * Delay in milliseconds before resetRunnable closes the gate again; 0 keeps the gate off.
     */
    int hideDelay;
    /**
     * Gate for a closed panel: while true, events are consumed without gesture handling. An up or
     * cancel clears it and posts resetRunnable to set it again after hideDelay. A second down
     * inside that window therefore gets normal handling.
     */
    boolean doNotIntercept;
    Handler handler;
    Runnable resetRunnable = new ResetInterceptRunnable(this);

    /**
     * Creates a Handler on the calling thread, so this must run on a thread with a Looper,
     * normally the UI thread.
     */
    public ScrollablePanelHelper(Context context, PanelCallbacks panelCallbacks, ViewGroup container, double screenToPixelRatio, float minYVelocityDp, float minDragDistanceDp) {
        this.context = context;
        panel = panelCallbacks;
        gestureDetector =  new android.support.v4.view.GestureDetectorCompat(context, gestureListener);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * (float) (1.0f/screenToPixelRatio);
        minYVelocity = minYVelocityDp;
        minDragDistance = minDragDistanceDp;

        this.container = container;
        hideDelay = 0;

        handler = new Handler();
    }

    /**
     * Returns -1 when the pointer id is absent from this event; callers treat -1 as a missing
     * pointer and return false.
     */
    private float getPointerX(MotionEvent event, int pointerId) {
        int pointerIndex = android.support.v4.view.MotionEventCompat.findPointerIndex(event, pointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return android.support.v4.view.MotionEventCompat.getX(event, pointerIndex);
    }

    /**
     * Depth-first search in child order for the first NestedScrollingChild whose on-screen bounds
     * contain the point. A ViewGroup that is not one itself is searched into. The root itself is
     * never tested, and null means none was found.
     */
    private android.support.v4.view.NestedScrollingChild findScrollableChild(float x, float y, ViewGroup view) {
        for (int i=0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (isPointInView(x, y, child)) {
                if (child instanceof android.support.v4.view.NestedScrollingChild) {
                    return (android.support.v4.view.NestedScrollingChild) child;
                } else if (child instanceof ViewGroup) {
                    android.support.v4.view.NestedScrollingChild scrollableChild = findScrollableChild(x, y, (ViewGroup) child);
                    if (scrollableChild != null) {
                        return scrollableChild;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Replaces scrollableChild on every down, possibly with null when nothing scrollable is under
     * the point.
     */
    private void updateScrollableChild(int x, int y) {

        scrollableChild = (View) findScrollableChild(x, y, container);
    }

    /**
     * Builds the screen rectangle from getLocationOnScreen plus the view size; Rect.contains
     * counts the left and top edges but not the right and bottom ones.
     */
    private boolean isPointInView(float x, float y, View view) {
        Rect r = new Rect();
        int location[] = new int[2];
        view.getLocationOnScreen(location);
        r.left = location[0];
        r.top = location[1];
        r.right = location[0] + view.getWidth();
        r.bottom = location[1] + view.getHeight();
        boolean inView = r.contains((int) x, (int) y);
        if (inView) {
            Log.d("ScrollablePanelHelper", String.format("x=%f, y=%f, left=%d, top=%d, width=%d, height=%d", x, y, location[0], location[1], view.getWidth(), view.getHeight()));
        }
        return inView;
    }

    private float getPointerY(MotionEvent event, int pointerId) {
        int pointerIndex = android.support.v4.view.MotionEventCompat.findPointerIndex(event, pointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return android.support.v4.view.MotionEventCompat.getY(event, pointerIndex);
    }

    /**
     * Returns true while a drag is in progress, so the owner consumes the stream. If touch is
     * disabled or the panel is animating, it returns false before any state changes.
     */
    private boolean handleTouchEvent(MotionEvent event) {
        if (!panel.isTouchEnabled()) {
            return false;
        }

        if (panel.isAnimating()) {
            return false;
        }

        if (!panel.isOpened()) {
            if (DEBUG) Log.v("ScrollablePanelHelper", "handleToucEvent shadeIsClosed");
            // The first touch while gated is swallowed whole; its up opens the gate and schedules
            // it to close again after hideDelay.
            if (doNotIntercept) {
                if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                    handler.postDelayed(resetRunnable, hideDelay);
                    doNotIntercept = false;
                    panel.setDisallowTouch(false);
                    if (DEBUG) Log.v("ScrollablePanelHelper", "handleToucEvent first up mDoNotIntercept = false");
                }
                if (DEBUG) Log.v("ScrollablePanelHelper", "handleToucEvent mDoNotIntercept == true");
                return true;
            } else {
                if (hideDelay != 0) {
                    // Up, cancel or outside with the gate already open change nothing here and
                    // fall through to normal handling.
                    if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        if (DEBUG) Log.v("ScrollablePanelHelper", "handleToucEvent second up mDoNotIntercept = true");
                    } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // A down before resetRunnable fires cancels it, so the gate stays open for
                        // this gesture.
                        handler.removeCallbacks(resetRunnable);
                        doNotIntercept = false;
                        panel.setDisallowTouch(false);
                        if (DEBUG) Log.v("ScrollablePanelHelper", "handleToucEvent second down mDoNotIntercept = false");
                    }
                }
            }
        }

        // The detector sees each event before the switch, so ScrollGestureListener has already set
        // flinging when ACTION_UP reads it.
        gestureDetector.onTouchEvent(event);

        // Obtained lazily on the first handled event and kept for later gestures.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (android.support.v4.view.MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // Every new gesture tracks the first pointer and clears the drag, fling and
                // velocity state of the previous one.
                pointerId = android.support.v4.view.MotionEventCompat.getPointerId(event, 0);
                dragging = false;
                flinging = false;
                yVelocity = 0;
                float x = getPointerX(event, pointerId);
                if (x == -1) {
                    return false;
                }
                downX = x;
                float y = getPointerY(event, pointerId);
                if (y == -1) {
                    return false;
                }
                downY = y;
                startX = downX;

                lastY = downY;
                lastX = downX;

                // The lookup compares on-screen rectangles, so it takes the raw screen point.
                updateScrollableChild((int) event.getRawX(), (int) event.getRawY());

                // A down on a closed panel starts an opening drag at once: the panel is set to its
                // collapsed height and then follows the finger.
                if (!panel.isOpened()) {
                    panel.onBeforeOpen();
                    dragging = true;
                    panel.setActualHeight(panel.getCollapsedHeight());
                    container.requestLayout();
                } else {
                    // On an open panel, remember whether a scrollable child is under the finger
                    // and whether it can scroll, so later moves and the up leave the gesture to
                    // it.
                    hasScrollableChild = scrollableChild != null;
                    if (hasScrollableChild) {
                        childScrollable = canScrollDown();
                    }

                    Log.d("ScrollablePanelHelper", "ACTION_DOWN " + hasScrollableChild);
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // The child owns the gesture, so lastX and lastY are not updated on this path.
                if (hasScrollableChild && childScrollable) {
                    break;
                }

                if (pointerId == -1) {
                    Log.e("ScrollablePanelHelper", "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                float x2 = getPointerX(event, pointerId);
                if (x2 == -1) {
                    return false;
                }
                float y2 = getPointerY(event, pointerId);
                if (y2 == -1) {
                    return false;
                }
                float dx = x2 - downX;
                float dy = y2 - downY;
                // The unit 1000 gives velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                Log.d("ScrollablePanelHelper", "yVelocity " + velocityTracker.getYVelocity());
                // An open panel starts dragging only when all of these hold: y velocity is below
                // -minYVelocity, vertical speed beats horizontal, dy is below -minDragDistance,
                // and the child cannot scroll.
                if (panel.isOpened() && !dragging &&
                        velocityTracker.getYVelocity() < -minYVelocity &&
                        Math.abs(velocityTracker.getYVelocity()) > Math.abs(velocityTracker.getXVelocity())
                        && (dy < -minDragDistance) &&
                        !(hasScrollableChild && canScrollDown())) {
                    panel.onBeforeClose();
                    dragging = true;
                    Log.d("ScrollablePanelHelper", "being dragged");
                }

                if (dragging) {
                    // Height follows the finger by the change since the last move. For example,
                    // height 300, lastY 200 and y2 180 give 280, so dragging up shrinks the panel.
                    panel.setActualHeight((int) (panel.getHeight() + y2 - lastY));
                    yVelocity = velocityTracker.getYVelocity();
                    container.requestLayout();
                }
                lastY = y2;
                lastX = x2;
                break;
            case MotionEvent.ACTION_OUTSIDE:
                if (DEBUG) Log.v("ScrollablePanelHelper", "ACTION_OUTSIDE");
                // An outside touch closes an open panel immediately without a drag; on a closed
                // panel it is ignored.
                if (panel.isOpened()) {
                    panel.onBeforeClose();
                    panel.onCloseConfirmed();
                    panel.startCloseAnimation();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                // The child lookup belongs to one gesture, so it is dropped on every up or cancel.
                scrollableChild = null;
                // If the child owned the gesture, the panel takes no action and only clears the
                // flag.
                if (hasScrollableChild && childScrollable) {
                    hasScrollableChild = false;
                    break;
                }

                if (dragging) {
                    if (!panel.isOpened()) {
                        // Opening is confirmed by a downward fling or a positive last velocity.
                        // For example, yVelocity -40 with no fling cancels the open and animates
                        // closed.
                        if ((flinging && flingVelocity > 0) || (yVelocity > 0)) {
                            panel.onOpenConfirmed();
                            panel.startOpenAnimation();
                        } else {
                            panel.onOpenCanceled();
                            panel.startCloseAnimation();
                            if (hideDelay != 0) {
                                handler.postDelayed(resetRunnable, hideDelay);
                            }
                        }

                    } else {
                        // The close case mirrors opening: an upward fling or a negative last
                        // velocity closes; anything else reopens.
                        if ((flinging && flingVelocity < 0) || (yVelocity < 0)) {
                            panel.onCloseConfirmed();
                            panel.startCloseAnimation();
                            if (hideDelay != 0) {
                                handler.postDelayed(resetRunnable, hideDelay);
                            }
                        } else {
                            panel.onCloseCanceled();
                            panel.startOpenAnimation();
                        }
                    }
                    pointerId = -1;
                    dragging = false;
                    // Returning true makes the owner consume the up that ended the drag.
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The new pointer becomes the tracked one, but downX and downY keep the first
                // finger's origin. The next moves therefore measure dy from the old start.
                pointerId = android.support.v4.view.MotionEventCompat.getPointerId(event, android.support.v4.view.MotionEventCompat.getActionIndex(event));
                lastX = getPointerX(event, pointerId);
                lastY = getPointerY(event, pointerId);
                break;
        }
        // Events outside a drag report false so they can reach children.
        return dragging;
    }

    /**
     * Cancels any pending reset; a nonzero delay closes the gate at once, and 0 opens it for good.
     */
    public void setHideDelay(int delay) {
        handler.removeCallbacks(resetRunnable);
        hideDelay = delay;
        doNotIntercept = hideDelay != 0;
    }

    /**
     * Returns false with no child. On ICE_CREAM_SANDWICH and later it asks whether the child can
     * scroll in direction 1. Earlier versions instead test whether the child is scrolled away from
     * its top.
     */
    public boolean canScrollDown() {
        boolean result = false;
        if (scrollableChild != null)
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (scrollableChild instanceof AbsListView) {
                    AbsListView listView = (AbsListView) scrollableChild;
                    // A list counts as off its top when its first visible item is past position 0
                    // or its first child sits above the top padding; an empty list gives false.
                    result = listView.getChildCount() > 0
                            && (listView.getFirstVisiblePosition() > 0 || listView
                            .getChildAt(0).getTop() < listView.getPaddingTop());
                } else {
                    result = android.support.v4.view.ViewCompat.canScrollVertically(scrollableChild, -1) || scrollableChild.getScrollY() > 0;
                }
            } else {
                result = android.support.v4.view.ViewCompat.canScrollVertically(scrollableChild, 1);
            }
        return result;
    }
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean onTouchEvent(MotionEvent event) {
        return handleTouchEvent(event);
    }

    /**
     * Root searched for scrollable children and asked to re-lay out on each drag step.
     */
    ViewGroup container;
}
