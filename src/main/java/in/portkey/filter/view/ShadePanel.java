/*
 * Hosts the pull-down shade as a FrameLayout whose height comes from touch and animation rather
 * than from its parent. Touches go first to expandHelper, which pulls individual rows open, and
 * otherwise to touchHelper, which drags the whole panel. Both helpers report back through callback
 * objects that call setActualHeight, animateOpen, animateClose and the notify methods. The open
 * and close animations rewrite actualHeight on each frame, and their listeners flip opened and
 * animating when they end. actualHeight also sets the alpha of the shade window's bottom color,
 * and onMeasure reports it as the panel's height while learning maxHeight from the parent.
 */
package in.portkey.filter.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

import in.portkey.filter.AppConstants;
import in.portkey.filter.R;
import in.portkey.filter.helper.EventLogger;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class ShadePanel extends FrameLayout
{
    private static final String TAG = "ShadePanel";

    static final boolean debug = AppConstants.loggingEnabled;

    /**
     * Recorded by animateOpen and animateClose for logging; the animations compute their own end
     * points from maxHeight or zero.
     */
    float animEndHeight;
    /**
     * True once an open animation has finished, and stays true until a close animation finishes.
     */
    boolean opened;
    /**
     * Taken from the last exact, nonzero height the parent measured; it is zero until then.
     */
    int maxHeight;
    /**
     * True while touchHelper has claimed the current gesture; onTouchEvent routes events by it.
     */
    boolean swipeTouched;
    /**
     * Height at the start of the current animation, which OpenAnimation and CloseAnimation read on
     * each frame.
     */
    float animStartHeight;
    /**
     * Set by collapse() and cleared by the close listener, so the listener can report whether the
     * close came from a gesture.
     */
    boolean closedByCode;
    boolean openedByCode;
    /**
     * True from the start of an animation until its listener's onAnimationEnd; expand() and
     * collapse() do nothing meanwhile.
     */
    boolean animating;
    NotificationPullHandler expandHelper;
    Date openedAt;
    ViewGroup cardsView;
    private PanelCallbacks callbacks;
    /**
     * Raw list of ShadeStateListener that is cast in each notify loop; entries are notified in the
     * order they were added.
     */
    List listeners;
    Animation.AnimationListener openListener;
    /**
     * True while expandHelper has claimed the current gesture; it takes priority over touchHelper.
     */
    boolean expandTouched;
    Animation.AnimationListener closeListener;
    /**
     * Current shade height in pixels, which onMeasure reports as the measured height.
     */
    int actualHeight;
    ScrollablePanelHelper touchHelper;
    EventLogger analytics;
    private Animation closeAnimation;
    private Animation openAnimation;
    ShadeLayout shadeWindow;
    Interpolator interpolator;

    /**
     * Keeps height between the collapsed height of 200 and maxHeight. The max check runs second,
     * so it wins when maxHeight is below 200: a request of 50 with maxHeight 0 becomes 200 and
     * then 0.
     */
    private int clampHeight(int height)
    {
        if (height < getCollapsedHeight())
        {
            height = getCollapsedHeight();
        }
        if (height > getMaxHeight())
        {
            height = getMaxHeight();
        }
        return height;
    }

    public ShadePanel(Context context, ShadeLayout window)
    {
        super(context);
        // callbacks must exist before touchHelper, which is built with it a few lines below.
        callbacks = new ShadePanelCallbacks(this);
        actualHeight = 0;
        listeners = new LinkedList();
        openListener = new OpenAnimationListener(this);
        closeListener = new CloseAnimationListener(this);
        interpolator = new SinInterpolator(this);
        openAnimation = new OpenAnimation(this);
        closeAnimation = new CloseAnimation(this);
        openedAt = null;
        shadeWindow = window;
        touchHelper = new ScrollablePanelHelper(context, callbacks, this, 2.0, 100.0F, 300.0F);
        analytics = EventLogger.getLogger(getContext());
        int minExpandHeight = getResources().getDimensionPixelSize(R.dimen.notification_min_height);
        
        int maxExpandHeight = getResources().getDimensionPixelSize(R.dimen.notification_max_height);
        // expandHelper is bounded by the minimum and maximum notification heights from resources.
        expandHelper = new NotificationPullHandler(context, new ShadePanelExpandCallback(this),
        		minExpandHeight, maxExpandHeight);
    }

    /**
     * Depth-first search, in child index order, for the first ExpandableRow under a screen point.
     * It descends only into ViewGroups that contain the point and returns null if nothing matches.
     * A ViewGroup that contains the point but holds no match does not stop the scan of its later
     * siblings.
     */
    ExpandableRow findChildAt(float x, float y, ViewGroup container)
    {
        int iChild;
        int numChildren;
        numChildren = container.getChildCount();
        for (iChild = 0; iChild < numChildren; iChild++)
        {
            View child = container.getChildAt(iChild);
            if (isPointInside(x, y, child))
            {
                if (child instanceof ExpandableRow)
                {
                    return (ExpandableRow) child;
                }
                if (!(child instanceof ViewGroup))
                {
                    continue;
                }
                ExpandableRow found = findChildAt(x, y, (ViewGroup) child);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Tests against the view's on-screen rectangle, so x and y must be screen coordinates. They
     * are truncated to int, and Rect.contains excludes the right and bottom edges.
     */
    private boolean isPointInside(float x, float y, View view)
    {
        Rect bounds;
        int[] location;
        bounds = new Rect();
        location = new int[2];
        view.getLocationOnScreen(location);
        bounds.left = location[0];
        bounds.top = location[1];
        bounds.right = location[0] + view.getWidth();
        bounds.bottom = location[1] + view.getHeight();
        boolean contained = bounds.contains((int) x, (int) y);
        if (contained)
        {
            Log.d(TAG, String.format("x=%f, y=%f, left=%d, top=%d, width=%d, height=%d",
                x, y, location[0], location[1], view.getWidth(), view.getHeight()));

        }
        return contained;
    }

    /**
     * Each notify method walks listeners in insertion order and skips null entries, so a listener
     * added twice is called twice. The user flag is false for calls from expand() and collapse()
     * and true for calls from gesture callbacks.
     */
    final void notifyBeforeOpen(boolean user)
    {
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onBeforeOpen(user);
            }
        }
    }

    final void notifyOpened(boolean user)
    {
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onOpened(user);
            }
        }

    }

    final void notifyBeforeClose(boolean user)
    {
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onBeforeClose(user);
            }
        }

    }

    final void notifyClosed(boolean user)
    {
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onClosed(user);
            }
        }

    }

    /**
     * The cancel and confirm notices log an analytics event before any listener is called.
     */
    final void notifyCloseCanceled()
    {
    	analytics.logEvent("shade close canceled");
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onCloseCanceled();
            }
        }
    }

    final void notifyOpenCanceled()
    {
    	analytics.logEvent("shade open canceled");
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onOpenCanceled();
            }
        }

    }

    /**
     * Fixed lower bound in pixels that setActualHeight clamps to; the animations bypass it and can
     * reach zero.
     */
    final int getCollapsedHeight()
    {
        return 200;
    }

    final void notifyCloseConfirmed()
    {
    	analytics.logEvent("shade close confirmed");
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onCloseConfirmed();
            }
        }
    }

    final void notifyOpenConfirmed()
    {
    	analytics.logEvent("shade open confirmed");
        for (ShadeStateListener listener : (List<ShadeStateListener>) listeners)
        {
            if (listener != null)
            {
                listener.onOpenConfirmed();
            }
        }
    }

    /**
     * Looks up the cards container and caches it. The field stays null while no child has that id,
     * and the lookup then repeats on the next call.
     */
    final void ensureCardsView()
    {
        if (cardsView == null)
        {
            cardsView = (ViewGroup) findViewById(R.id.cards_view);
        }
    }

    /**
     * Animates from the current height to maxHeight over 400 ms. reset() lets the single
     * OpenAnimation instance be reused, and clearAnimation() stops any running animation.
     * animating is set before the start so that the listener's end callback clears it.
     */
    final void animateOpen()
    {
        animStartHeight = getActualHeight();
        animEndHeight = getMaxHeight();
        if (debug)
        {
            Log.v(TAG, (new StringBuilder()).append("animateOpen from = ").append(animStartHeight).append(", to = ").append(animEndHeight).toString());
        }
        openAnimation.reset();
        openAnimation.setDuration(400L);
        openAnimation.setInterpolator(interpolator);
        openAnimation.setAnimationListener(openListener);
        clearAnimation();
        animating = true;
        startAnimation(openAnimation);
    }

    /**
     * Animates from the current height down to zero over 400 ms, with the same reuse and cancel
     * steps as animateOpen.
     */
    final void animateClose()
    {
        animStartHeight = getActualHeight();
        animEndHeight = 0.0F;
        if (debug)
        {
            Log.v(TAG, (new StringBuilder()).append("animateClose from = ").append(animStartHeight).append(", to = ").append(animEndHeight).toString());
        }
        closeAnimation.reset();
        closeAnimation.setDuration(400L);
        closeAnimation.setInterpolator(interpolator);
        closeAnimation.setAnimationListener(closeListener);
        clearAnimation();
        animating = true;
        startAnimation(closeAnimation);
    }

    /**
     * Stores height without clamping, which lets the animations reach zero. It also darkens the
     * shade window's bottom color in proportion: with maxHeight 1000, a height of 500 gives alpha
     * (int)(255*0.5) = 127.
     */
    final void setHeightInt(int height)
    {
        actualHeight = height;
        if (debug)
        {
            Log.v(TAG, (new StringBuilder()).append("setting mActualHeight = ").append(actualHeight).toString());
        }
        float percent = ((float) actualHeight / (float) getMaxHeight());
        shadeWindow.setBottomColor(Color.argb((int) (255F * percent), 0, 0, 0));
    }

    /**
     * Ignored while animating or already closed. closedByCode marks a close started through this
     * method.
     */
    public void collapse()
    {
        if (opened && !animating)
        {
            notifyBeforeClose(false);
            closedByCode = true;
            animateClose();
        }
    }

    /**
     * Adds without any check, so null and duplicate listeners are both accepted.
     */
    public void addListener(ShadeStateListener listener)
    {
        listeners.add(listener);
    }

    /**
     * Passes straight to the FrameLayout implementation, because this class's own override ignores
     * such requests from children.
     */
    public void setDisallowTouch(boolean disallow)
    {
        if (debug)
        {
            Log.v(TAG, (new StringBuilder()).append("request to disallow touch events b = ").append(disallow).toString());
        }
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Starts an open only when the shade is closed and idle. Focus is allowed on the shade window
     * before the animation starts, and openedByCode makes the open listener report the open as not
     * user-initiated.
     */
    public void expand()
    {
        if (!opened && !animating)
        {
            notifyBeforeOpen(false);
            openedByCode = true;
            shadeWindow.allowFocus();
            animateOpen();
            return;
        }
    }

    public boolean isOpened()
    {
        return opened;
    }

    public boolean isAnimating()
    {
        return animating;
    }

    public int getActualHeight()
    {
        return actualHeight;
    }

    public int getMaxHeight()
    {
        return maxHeight;
    }

    /**
     * expandHelper sees each event first, and touchHelper is asked only when expandHelper
     * declines. Returning true takes the gesture away from the children, so later events arrive in
     * onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        boolean ret = false;
        expandTouched = expandHelper.onInterceptTouch(event);
        if (!expandTouched)
            swipeTouched = touchHelper.onTouchEvent(event);
        if (expandTouched || swipeTouched)
            if (debug)
                Log.v(TAG, "intercepted "+swipeTouched+" "+expandTouched);
        Log.v(TAG, "onInterceptTouchEvent action = "+event.getAction()+", ret = "+(expandTouched || swipeTouched));
        if (expandTouched || swipeTouched)
        	ret = true;
        return ret;
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        if (debug)
        {
            Log.v(TAG, String.format("onLayout(%d, %d, %d, %d, %d)", new Object[]{Integer.valueOf(changed ? 1 : 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)}));
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (debug)
        {
            Log.v(TAG, String.format("onMeasure(%d, %d, %d, %d", new Object[]{Integer.valueOf(MeasureSpec.getSize(widthMeasureSpec)), Integer.valueOf(MeasureSpec.getMode(widthMeasureSpec)), Integer.valueOf(MeasureSpec.getSize(heightMeasureSpec)), Integer.valueOf(MeasureSpec.getMode(heightMeasureSpec))}));
        }
        int maxHeightIn = MeasureSpec.getSize(heightMeasureSpec);
        // maxHeight is taken only from exact, nonzero heights.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
        {
            if (debug)
            {
                Log.v(TAG, (new StringBuilder()).append("onMeasure setting max height = ").append(maxHeightIn).toString());
            }
            if (maxHeight != maxHeightIn && maxHeightIn != 0)
            {
                maxHeight = maxHeightIn;
                // When the shade is open, idle and not being dragged, it snaps to the new maximum
                // so it fills the resized space.
                if (!touchHelper.isDragging() && !isAnimating() && isOpened())
                {
                    if (debug)
                    {
                        Log.v(TAG, (new StringBuilder()).append("onMeasure setting acual height to max height = ").append(maxHeight).toString());
                    }
                    actualHeight = maxHeight;
                }
            }
        }
        // Children are measured exactly at actualHeight but never below 750 px, so their contents
        // keep a full layout while the shade is short. For example, at a height of 200 the
        // children get 750 and are cut to the 200 reported below.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(actualHeight < 750 ? 750 : actualHeight, MeasureSpec.EXACTLY));
        if (debug)
        {
            Log.v(TAG, (new StringBuilder()).append("onMeasure setting measurement ").append(getMeasuredWidth()).append(" ").append(actualHeight).toString());
        }
        setMeasuredDimension(getMeasuredWidth(), actualHeight);
    }

    /**
     * Whichever helper claimed the gesture keeps receiving it until it returns false. When neither
     * has claimed it, expandHelper is tried before touchHelper, the same order as
     * onInterceptTouchEvent.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean ret = false;
    	if (expandTouched)
    		expandTouched = expandHelper.onTouchEvent(event);
    	else if (swipeTouched)
    		swipeTouched = touchHelper.onInterceptTouchEvent(event);
    	else
    	{
            expandTouched = expandHelper.onTouchEvent(event);
            if (!expandTouched)
                swipeTouched = touchHelper.onInterceptTouchEvent(event);
    	}
    	if (debug)
    		Log.v(TAG, "onTouchEvent action = "+event.getAction()+", ret = "+(expandTouched || swipeTouched));
    	if (expandTouched || swipeTouched)
    		ret = true;
    	return ret;
    }

    @Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept)
	{
		// requests from children are ignored
	}

	/**
	 * Clamped entry point used by the drag callbacks; clampHeight sets the bounds.
	 */
	public void setActualHeight(int height)
    {
        setHeightInt(clampHeight(height));
    }

    /**
     * The timeout is handed to touchHelper as its hide delay.
     */
    public void setOpenTimeout(int timeout)
    {
        touchHelper.setHideDelay(timeout);
    }

}
