/*
 * Turns touch gestures over a scrolling container into resizing of one expandable notification
 * row. The resize comes from a one-finger downward pull (mode 1), a two-finger horizontal spread
 * (mode 2) or a pinch (mode 4). The host feeds events to onInterceptTouch and onTouchEvent: a down
 * event records the row under the finger, and movement past the touch slop or a wide span calls
 * startDrag. Later moves set the row height through RowHeightController, and on up or cancel,
 * settle springs the row to its collapsed or expanded height. At each stage the PullHost is told
 * about dragging, clipping and visibility.
 */
package in.portkey.filter.view;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;

import in.portkey.filter.R;
import in.portkey.filter.helper.SdkVersion;

public class NotificationPullHandler
{
	/**
	 * Collapsed height, the lower bound in clampHeight and the target when settle collapses a row.
	 */
	private int minHeight;
	/**
	 * Upper bound given at construction; the per-drag maxHeight never exceeds it when the host
	 * allows the drag.
	 */
	private int maxHeightLimit;
	private float maxHeight;
	private float startHeight;
	private float pullThreshold;
	/**
	 * Height last written to the row, kept current by RowHeightController; one-finger pulls add
	 * finger movement to it.
	 */
	float currentHeight;
	/**
	 * True from a successful startDrag until settle; while it is set, onInterceptTouch claims
	 * every event.
	 */
	boolean expanding;
	private int touchSlop;
	private float pullSpanMin;
	private Vibrator vibrator;
	private static AudioAttributes vibrationAttributes;
	private ScaleGestureDetector scaleDetector;
	private boolean enabled;
	ObjectAnimator heightAnimator;
	private Context context;
	private int blindsDurationMs;
	ExpandableRow draggedRow;
	private float downY;
	private VelocityTracker velocityTracker;
	private ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private boolean disallowIntercept;
	private float focusYStart;
	private float spanStart;
	private float lastFocusY;
	private float lastSpan;
	private float lastRawY;
	private boolean dragStarted;
	/**
	 * Bit flags for the active drag: 1 is a one-finger pull, 2 a horizontal spread, 4 a pinch;
	 * settle resets it to 0.
	 */
	private int dragMode;
	private View scrollChild;
	PullHost host;
	private SpringAnimator springHelper;
	/**
	 * Set on a down event when it lands inside the container and the container is at its top;
	 * cleared once a move has decided whether a pull starts.
	 */
	private boolean pendingDrag;
	private RowHeightController heightController;
	private int gravity;

	/**
	 * Built once when the class loads; the value is null below Lollipop.
	 */
	static 
	{
		vibrationAttributes = createVibrationAttributes();
	}


	public NotificationPullHandler(Context context, PullHost host, int minHeight, int maxHeightLimit)
	{
		dragMode = 0;
		enabled = true;
		scaleListener = new ScaleListener(this);
		this.minHeight = minHeight;
		pullThreshold = 2F * (float)minHeight;
		this.maxHeightLimit = maxHeightLimit;
		this.context = context;
		this.host = host;
		heightController = new RowHeightController(this);
		gravity = Gravity.TOP;
		// Drives the row height through RowHeightController's rowHeight getter and setter; settle
		// sets a new target before each start.
		heightAnimator = ObjectAnimator.ofFloat(heightController, "rowHeight", new float[] {
				0.0F
		});
		blindsDurationMs = context.getResources().getInteger(R.integer.blinds_pop_duration_ms);
		pullSpanMin = context.getResources().getDimension(R.dimen.pull_span_min);
		// Minimum downward travel in pixels before a pending pull becomes a drag.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
		springHelper = new SpringAnimator(context, 0.3F);
	}

	/**
	 * Clamps to the range from minHeight to maxHeightLimit, then caps at maxHeight. Example: min
	 * 100, limit 400, max 300 turns 50 into 100 and 500 into 300.
	 */
	private float clampHeight(float height)
	{
		if (height < (float)minHeight)
			height = minHeight;
		else
		if (height > (float)maxHeightLimit)
			height = maxHeightLimit;
		if (height > maxHeight)
			height = maxHeight;
		return height;
	}

	/**
	 * Vibration attributes for sonification; vibrate passes them only on Lollipop and later.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	static AudioAttributes createVibrationAttributes()
	{
		AudioAttributes attributes;
		if (!SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
		{
			attributes = null;
		} else
		{
			attributes = new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).build();
		}
		return attributes;
	}

	/**
	 * With a scroll child, the point is taken as relative to it and shifted into screen
	 * coordinates for host.findRowAt; otherwise host.findRowUnder gets the point unchanged.
	 */
	private ExpandableRow findRowAt(float x, float y)
	{
		ExpandableRow row;
		if (scrollChild != null)
		{
			int location[] = new int[2];
			scrollChild.getLocationOnScreen(location);
			row = host.findRowAt(location[0] + x, location[1] + y);
		} else
		{
			row = host.findRowUnder(x, y);
		}
		return row;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private synchronized void vibrate(long duration)
	{
		if (vibrator == null)
			vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
			vibrator.vibrate(duration, vibrationAttributes);
		else
			vibrator.vibrate(duration);
	}

	// Animates the dragged row to the nearer of its collapsed and expanded heights
	private void settle(boolean force, float velocity)
	{
		if (expanding)
		{
			// Both values start as the released height; every branch below replaces targetHeight.
			float height = heightController.getRowHeight();

			float targetHeight = heightController.getRowHeight();
			// A drag that began collapsed expands on any growth or when forced. One that began
			// elsewhere collapses unless it reached maxHeight.
			if (startHeight == (float)minHeight)
			{
				// Example with min 100 and max 300: a drag from 100 released at 150 expands to
				// 300, a drag from 300 released at 250 collapses to 100, and a drag from 300
				// released at 300 stays.
				if (force || height > (float)minHeight)
					targetHeight = maxHeight;
				else
					targetHeight = minHeight;
			} else
			if (force || height < maxHeight)
				targetHeight = minHeight;
			else
				targetHeight = maxHeight;
			// A settle animation still running is cancelled so two animations do not both write
			// the height.
			if (heightAnimator.isRunning())
				heightAnimator.cancel();
			// The host learns before the animation runs whether the row will end expanded.
			host.setViewVisible(draggedRow, targetHeight == maxHeight);
			host.setDragging(false, 0);
			// When the row is already at its target no animation runs, so clipping is lifted here
			// instead of by HideAfterAnimationListener.
			if (targetHeight != height)
			{
				heightAnimator.setFloatValues(new float[] {
						targetHeight
				});
				// Reads the current rowHeight as the start value, so the animation begins from the
				// released height.
				heightAnimator.setupStartValues();
				heightAnimator.addListener(new HideAfterAnimationListener(this, draggedRow));
				// velocity is the release velocity in pixels per second from computeYVelocity.
				springHelper.apply(heightAnimator, height, targetHeight, velocity);
				heightAnimator.start();
			} else
			{
				host.setViewClipped(draggedRow, false);
			}
			// Clears the drag state so the next down event starts fresh.
			expanding = false;
			dragMode = 0;
		}
	}


	/**
	 * Points are made relative to the view's screen position; the bounds are exclusive, so a view
	 * at (10,20) sized 100 by 50 does not contain (10,30), whose local x is 0.
	 */
	private boolean isInsideView(View view, float x, float y)
	{
		boolean inside;
		if (view == null)
		{
			inside = false;
		} else
		{
			if (scrollChild != null)
			{
				int scrollLocation[] = new int[2];
				scrollChild.getLocationOnScreen(scrollLocation);
				x += scrollLocation[0];
				y += scrollLocation[1];
			}
			int location[] = new int[2];
			view.getLocationOnScreen(location);
			float localX = x - location[0];
			float localY = y - location[1];
			if (localX > 0.0F && localY > 0.0F & localX < view.getWidth() & localY < view.getHeight())
				inside = true;
			else
				inside = false;
		}
		return inside;
	}

	// Only notification rows can be resized; returns whether the row was accepted
	boolean startDrag(ExpandableRow expandablerow, int mode)
	{
		boolean accepted;
		// A null row also fails this test, so a gesture that began outside any row starts no drag.
		if (!(expandablerow instanceof ExpandableNotificationRow))
		{
			accepted = false;
		} else
		{
			dragMode = mode;
			// A second call for the row already being dragged only updates dragMode and keeps its
			// start and max heights, as when a pinch begins during a pull.
			if (!expanding || expandablerow != draggedRow)
			{
				expanding = true;
				host.setDragging(true, mode);
				host.setViewClipped(expandablerow, true);
				heightController.setRow(expandablerow);
				startHeight = heightController.getRowHeight();
				// When the host refuses, maxHeight equals the start height, so the row can only
				// shrink.
				if (host.canDrag(expandablerow))
					maxHeight = heightController.clampToMax(maxHeightLimit);
				else
					maxHeight = startHeight;
				currentHeight = startHeight;
			}
			accepted = true;
		}
		return accepted;
	}

	/**
	 * A row whose intrinsic height equals its maximum counts as fully expanded and is not pulled
	 * further.
	 */
	private boolean isFullyExpanded(ExpandableRow expandablerow)
	{
		boolean fullyExpanded;
		if (expandablerow.getIntrinsicHeight() == expandablerow.getMaxHeight())
			fullyExpanded = true;
		else
			fullyExpanded = false;
		return fullyExpanded;
	}

	/**
	 * Measures the spread and vertical focus movement against the baselines recorded on each
	 * intercepted event and shifted when fingers are added or lifted.
	 */
	private void updateScale()
	{
		float spanDelta = 1.0F * (scaleDetector.getCurrentSpan() - spanStart);
		float focusDelta = 1.0F * (scaleDetector.getFocusY() - focusYStart);
		float direction;
		if (gravity == Gravity.BOTTOM)
		{
			direction = -1F;
		} else
		{
			direction = 1.0F;
		}
		// Gravity.BOTTOM flips the sign of vertical focus movement.
		float pull = direction * focusDelta;
		float divisor = 1.0F + (Math.abs(pull) + Math.abs(spanDelta));
		float pullSquare = pull * Math.abs(pull);
		// Squared response, e.g. focus +30 and span +40 give a divisor of 71, so height is
		// start + 900/71 + 1600/71 ≈ start + 35.2.
		float height = pullSquare / divisor + spanDelta * Math.abs(spanDelta) / divisor + startHeight;
		// The last focus and span are kept so pointer changes in onTouchEvent can shift the
		// baselines.
		heightController.setRowHeight(clampHeight(height));
		lastFocusY = scaleDetector.getFocusY();
		lastSpan = scaleDetector.getCurrentSpan();
	}

	/**
	 * A units value of 1000 gives pixels per second; with no tracker the velocity is 0.
	 */
	private float computeYVelocity()
	{
		float velocity;
		if (velocityTracker != null)
		{
			velocityTracker.computeCurrentVelocity(1000);
			velocity = velocityTracker.getYVelocity();
		} else
		{
			velocity = 0.0F;
		}
		return velocity;
	}

	/**
	 * A down event starts a fresh tracker, reusing an existing one by clearing it. A move adds to
	 * the tracker and creates one if the down was missed; up and other actions are not added.
	 */
	private void trackVelocity(MotionEvent motionevent)
	{
		switch (motionevent.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null)
			{
				velocityTracker = VelocityTracker.obtain();
			} else
			{
				velocityTracker.clear();
			}

			velocityTracker.addMovement(motionevent);
			break;

		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null)
			{
				velocityTracker = VelocityTracker.obtain();
			}

			velocityTracker.addMovement(motionevent);
			break;
		}
	}

	/**
	 * The tracker is released only on up or cancel, after settle has read its velocity during the
	 * same event.
	 */
	private void recycleVelocityTracker(MotionEvent motionevent)
	{
		if (velocityTracker != null && (motionevent.getActionMasked() == MotionEvent.ACTION_CANCEL || motionevent.getActionMasked() == MotionEvent.ACTION_UP))
		{
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	private boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * True when the container is scrolled away from its top, which blocks a pull from starting.
	 * Before Ice Cream Sandwich, list views check the first visible position and the top child's
	 * offset, and other views also check scrollY; later versions use ViewCompat alone.
	 */
	private boolean canChildScrollUp()
	{
		boolean scrolled = false;
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (host.getContainer() instanceof AbsListView)
			{
				AbsListView abslistview = (AbsListView)host.getContainer();
				if (abslistview.getChildCount() > 0 && (abslistview.getFirstVisiblePosition() > 0 || abslistview.getChildAt(0).getTop() < abslistview.getPaddingTop()))
					scrolled = true;
			} else
			{
				if (android.support.v4.view.ViewCompat.canScrollVertically(host.getContainer(), -1) || host.getContainer().getScrollY() > 0)
					scrolled = true;
			}
			return scrolled;
		} else
		{
			return android.support.v4.view.ViewCompat.canScrollVertically(host.getContainer(), -1);
		}
	}

	private void clearDraggedRow()
	{
		draggedRow = null;
	}

	public boolean onInterceptTouch(MotionEvent motionevent)
	{
		boolean intercept = false;
		if (isEnabled())
		{
			trackVelocity(motionevent);
			int action = motionevent.getAction();
			scaleDetector.onTouchEvent(motionevent);
			int focusX = (int)scaleDetector.getFocusX();
			int focusY = (int)scaleDetector.getFocusY();
			// Each intercepted event resets the pinch baselines to the current focus and span, so
			// updateScale measures from the last event seen here.
			focusYStart = focusY;
			spanStart = scaleDetector.getCurrentSpan();
			lastFocusY = focusYStart;
			lastSpan = spanStart;
			// Once a drag is active every event is claimed, so the host's onTouchEvent receives
			// the rest of the gesture.
			if (expanding)
			{
				lastRawY = motionevent.getRawY();
				recycleVelocityTracker(motionevent);
				intercept = true;
			} else
			if (action == MotionEvent.ACTION_MOVE & (dragMode & 1) != 0)
			{
				intercept = true;
			} else
			{
				switch (action & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					pendingDrag = host.getContainer() != null && isInsideView(host.getContainer(), focusX, focusY) && !canChildScrollUp();
					draggedRow = findRowAt(focusX, focusY);

					downY = motionevent.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					float spanX = scaleDetector.getCurrentSpanX();
					// Two fingers spread wider horizontally than vertically and beyond pullSpanMin
					// start a mode 2 drag and cancel any pending pull.
					if (spanX > pullSpanMin && spanX > scaleDetector.getCurrentSpanY() && !expanding)
					{
						startDrag(draggedRow, 2);
						pendingDrag = false;
					}

					// A pull starts only after the finger has moved down more than touchSlop since
					// the down event.
					if (pendingDrag && motionevent.getRawY() - downY > (float)touchSlop)
					{
						pendingDrag = false;
						// Rows that are fully expanded or refused by startDrag are skipped;
						// resetting dragStarted makes the first drag move vibrate.
						if (draggedRow != null && !isFullyExpanded(draggedRow) && startDrag(draggedRow, 1))
						{
							lastRawY = motionevent.getRawY();
							downY = motionevent.getRawY();
							dragStarted = false;
						}

					}

					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					settle(false, computeYVelocity());
					clearDraggedRow();
					break;

				}
				lastRawY = motionevent.getRawY();
				recycleVelocityTracker(motionevent);
				// The event is claimed only when a drag is now active.
				intercept = expanding;
			}
		}

		return intercept;
	}

	public boolean onTouchEvent(MotionEvent motionevent)
	{
		boolean handled = false;
		if (isEnabled())
		{
			trackVelocity(motionevent);
			int action = motionevent.getActionMasked();
			scaleDetector.onTouchEvent(motionevent);
			int focusX = (int)scaleDetector.getFocusX();
			int focusY = (int)scaleDetector.getFocusY();
			// While disallowIntercept is set, events only update lastRawY and are never reported
			// as handled.
			if (disallowIntercept)
			{
				lastRawY = motionevent.getRawY();
			} else
			{
				switch (action)
				{
				case MotionEvent.ACTION_DOWN:
					if (host.getContainer() != null && isInsideView(host.getContainer(), focusX, focusY) && !canChildScrollUp())
						pendingDrag = true;
					else
						pendingDrag = false;
					draggedRow = findRowAt(focusX, focusY);

					downY = motionevent.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					if (pendingDrag && motionevent.getRawY() - downY > (float)touchSlop)
					{
						pendingDrag = false;
						if (draggedRow != null && !isFullyExpanded(draggedRow) && startDrag(draggedRow, 1))
						{
							lastRawY = motionevent.getRawY();
							downY = motionevent.getRawY();
							dragStarted = false;
						}

					}
					if (expanding && (dragMode & 1) != 0)
					{
						// The row grows by the raw finger movement since the last event, e.g.
						// currentHeight 120 and a 15 px move give 135 before clamping.
						float height = (motionevent.getRawY() - lastRawY) + currentHeight;
						float clampedHeight = clampHeight(height);
						boolean expanded;
						boolean overshot;
						// Going past maxHeight counts as expanded and overshot, going below
						// minHeight as collapsed and overshot; an overshoot ends the host's
						// dragging state and the event is returned unhandled.
						if (height > maxHeight)
						{
							expanded = true;
							overshot = true;
						} else
						{
							expanded = false;
							overshot = false;
						}
						if (height < (float)minHeight)
						{
							expanded = false;
							overshot = true;
						}
						// The first move of each drag gives one vibration lasting
						// blindsDurationMs.
						if (!dragStarted)
						{
							vibrate(blindsDurationMs);
							dragStarted = true;
						}
						heightController.setRowHeight(clampedHeight);
						lastRawY = motionevent.getRawY();
						if (overshot)

						{
							host.setViewVisible(draggedRow, expanded);
							host.setDragging(false, 1);
						} else
						{
							host.setDragging(true, 1);
							handled = true;
						}
						return handled;
					} else
					if (expanding)
					{
						// A spread or pinch drag follows the scale gesture instead of raw finger
						// movement.
						updateScale();
						lastRawY = motionevent.getRawY();
						handled = true;
						return handled;
					}
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_UP:
					// Adding or lifting a finger makes the focus and span jump; shifting downY and
					// spanStart by that jump keeps the pull threshold and pinch height from
					// leaping.
					downY += scaleDetector.getFocusY() - lastFocusY;
					spanStart += scaleDetector.getCurrentSpan() - lastSpan;
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					settle(false, computeYVelocity());
					clearDraggedRow();
					break;

				default:
					break;
				}
				lastRawY = motionevent.getRawY();
				recycleVelocityTracker(motionevent);
				// The event counts as handled whenever a row lies under the touch, even with no
				// drag active.
				if (draggedRow != null)
					handled = true;
			}
		}

		return handled;
	}
}
