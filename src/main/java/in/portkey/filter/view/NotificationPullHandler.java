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

/**
 * Turns vertical pulls, horizontal two-finger spreads and pinches on a row into height changes,
 * then springs the row to one end.
 */
public class NotificationPullHandler
{
	private int minHeight;
	private int maxHeightLimit;
	private float maxHeight;
	private float startHeight;
	private float pullThreshold;
	float currentHeight;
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
	private int dragMode;
	private View scrollChild;
	PullHost host;
	private SpringAnimator springHelper;
	private boolean pendingDrag;
	private RowHeightController heightController;
	private int gravity;

	static 
	{
		// Built once per class; null below API 21, where vibrate uses the overload without
		// attributes.
		vibrationAttributes = createVibrationAttributes();
	}


	public NotificationPullHandler(Context context2, PullHost inputhost, int i, int j)
	{
		dragMode = 0;
		enabled = true;
		scaleListener = new ScaleListener(this);
		minHeight = i;
		// Twice the collapsed height, e.g. minHeight 64 gives 128.
		pullThreshold = 2F * (float)minHeight;
		maxHeightLimit = j;
		context = context2;
		host = inputhost;
		heightController = new RowHeightController(this);
		gravity = Gravity.TOP;
		// settle replaces this target value before every start.
		heightAnimator = ObjectAnimator.ofFloat(heightController, "rowHeight", new float[] {
				0.0F
		});
		blindsDurationMs = context.getResources().getInteger(R.integer.blinds_pop_duration_ms);
		pullSpanMin = context.getResources().getDimension(R.dimen.pull_span_min);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		scaleDetector = new ScaleGestureDetector(context2, scaleListener);
		springHelper = new SpringAnimator(context2, 0.3F);
	}

	/**
	 * Bounds are checked in order and maxHeight comes last. If maxHeight is below minHeight, the
	 * result ends at maxHeight.
	 */
	private float clampHeight(float f)
	{
		if (f < (float)minHeight)
			f = minHeight;
		else
		if (f > (float)maxHeightLimit)
			f = maxHeightLimit;
		if (f > maxHeight)
			f = maxHeight;
		return f;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	static AudioAttributes createVibrationAttributes()
	{
		AudioAttributes attributes;
		if (!SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
		{
			attributes = null;
		} else
		{
			AudioAttributes.Builder builder = new AudioAttributes.Builder();
			AudioAttributes.Builder builder1 = builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
			AudioAttributes.Builder builder2 = builder1.setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION);
			attributes = builder2.build();
		}
		return attributes;
	}

	private ExpandableRow findRowAt(float f, float f1)
	{
		ExpandableRow expandablerow;
		// With a scroll child, the point is shifted by its screen position before the host lookup.
		if (scrollChild != null)
		{
			int ai[] = new int[2];
			scrollChild.getLocationOnScreen(ai);
			float f2 = (float)ai[0] + f;
			float f3 = (float)ai[1] + f1;
			expandablerow = host.findRowAt(f2, f3);
		} else
		{
			expandablerow = host.findRowUnder(f, f1);
		}
		return expandablerow;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private synchronized void vibrate(long l)
	{
		if (vibrator == null)
			vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		if (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP))
			vibrator.vibrate(l, vibrationAttributes);
		else
			vibrator.vibrate(l);
	}

	// Animates the dragged row to the nearer of its collapsed and expanded heights
	private void settle(boolean flag, float f)
	{
		if (expanding)
		{
			float f1 = heightController.getRowHeight();

			float f2 = minHeight;

			float f3 = heightController.getRowHeight();
			float f4;
			// A drag that began collapsed expands on any growth or fling. One that began elsewhere
			// collapses unless it reached maxHeight.
			if (startHeight == (float)minHeight)
				f4 = 1.0F;
			else
				f4 = 0.0F;
			if (f4 != 0.0F)
			{
				if (flag || f1 > (float)minHeight)
					f3 = maxHeight;
				else
					f3 = minHeight;
			} else
			if (flag || f1 < maxHeight)
				f3 = minHeight;
			else
				f3 = maxHeight;
			// Cancelling fires the previous run's end listener, which unclips its row and detaches
			// itself.
			if (heightAnimator.isRunning())
				heightAnimator.cancel();
			float f5 = maxHeight;
			boolean flag1 = false;
			if (f3 == f5)
				flag1 = true;
			host.setViewVisible(draggedRow, flag1);
			host.setDragging(false, 0);
			// At the target already, nothing animates, so the clip is lifted here rather than by
			// the end listener.
			if (f3 != f1)
			{
				heightAnimator.setFloatValues(new float[] {
						f3
				});
				heightAnimator.setupStartValues();
				ObjectAnimator objectanimator = heightAnimator;
				HideAfterAnimationListener hideafteranimationlistener = new HideAfterAnimationListener(this, draggedRow);
				objectanimator.addListener(hideafteranimationlistener);
				// f is the release velocity in pixels per second from computeYVelocity.
				springHelper.apply(heightAnimator, f1, f3, f);
				heightAnimator.start();
			} else
			{
				host.setViewClipped(draggedRow, false);
			}
			expanding = false;
			dragMode = 0;
		}
	}


	private boolean isInsideView(View view, float f, float f1)
	{
		boolean flag;
		if (view == null)
		{
			flag = false;
		} else
		{
			// The point is made screen-relative. Edges count as outside because the comparisons
			// are strict.
			if (scrollChild != null)
			{
				int ai[] = new int[2];
				scrollChild.getLocationOnScreen(ai);
				f += ai[0];
				f1 += (float)ai[1];
			}
			int ai1[] = new int[2];
			view.getLocationOnScreen(ai1);
			float f2 = f - (float)ai1[0];
			float f3 = f1 - (float)ai1[1];
			boolean flag1;
			if (f2 > 0.0F && f3 > 0.0F & f2 < (float)view.getWidth() & f3 < (float)view.getHeight())
				flag1 = true;
			else
				flag1 = false;
			flag = flag1;
		}
		return flag;
	}

	// Only notification rows can be resized; returns whether the row was accepted
	boolean startDrag(ExpandableRow expandablerow, int i)
	{
		boolean flag;
		// null fails instanceof too, so a down with no row under it never starts a drag.
		if (!(expandablerow instanceof ExpandableNotificationRow))
		{
			flag = false;
		} else
		{
			dragMode = i;
			// Starting again on the row already being dragged only updates dragMode and keeps its
			// startHeight.
			if (!expanding || expandablerow != draggedRow)
			{
				expanding = true;
				host.setDragging(true, i);
				host.setViewClipped(expandablerow, true);
				heightController.setRow(expandablerow);
				startHeight = heightController.getRowHeight();
				// A row the host refuses cannot grow, since maxHeight becomes startHeight.
				if (host.canDrag(expandablerow))
					maxHeight = heightController.clampToMax(maxHeightLimit);
				else
					maxHeight = startHeight;
				currentHeight = startHeight;
			}
			flag = true;
		}
		return flag;
	}

	private boolean isFullyExpanded(ExpandableRow expandablerow)
	{
		boolean flag;
		if (expandablerow.getIntrinsicHeight() == expandablerow.getMaxHeight())
			flag = true;
		else
			flag = false;
		return flag;
	}

	private void updateScale()
	{
		float f = 1.0F * (scaleDetector.getCurrentSpan() - spanStart);
		float f1 = 1.0F * (scaleDetector.getFocusY() - focusYStart);
		float f3;
		if (gravity == Gravity.BOTTOM)
		{
			f3 = -1F;
		} else
		{
			f3 = 1.0F;
		}
		// Gravity.BOTTOM flips the sign of vertical focus movement.
		float f4 = f3 * f1;
		float f6 = 1.0F + (Math.abs(f4) + Math.abs(f));
		float f7 = f4 * Math.abs(f4);
		// Squared response, e.g. focus +30 and span +40 give f6 71, so height is start + 900/71 +
		// 1600/71 ≈ start + 35.2.
		float f9 = f7 / f6 + f * Math.abs(f) / f6 + startHeight;
		float f10 = clampHeight(f9);
		heightController.setRowHeight(f10);
		lastFocusY = scaleDetector.getFocusY();
		lastSpan = scaleDetector.getCurrentSpan();
	}

	private float computeYVelocity()
	{
		float f;
		if (velocityTracker != null)
		{
			VelocityTracker velocitytracker = velocityTracker;
			// 1000 gives pixels per second; no tracker means 0.
			velocitytracker.computeCurrentVelocity(1000);
			f = velocityTracker.getYVelocity();
		} else
		{
			f = 0.0F;
		}
		return f;
	}

	private void trackVelocity(MotionEvent motionevent)
	{
		switch (motionevent.getActionMasked())
		{
		case MotionEvent.ACTION_DOWN:
			if (velocityTracker == null)
			{
				VelocityTracker velocitytracker = VelocityTracker.obtain();
				velocityTracker = velocitytracker;
			} else
			{
				VelocityTracker velocitytracker2 = velocityTracker;
				velocitytracker2.clear();
			}

			VelocityTracker velocitytracker1 = velocityTracker;
			velocitytracker1.addMovement(motionevent);
			break;

		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null)
			{
				VelocityTracker velocitytracker3 = VelocityTracker.obtain();
				velocityTracker = velocitytracker3;
			}

			VelocityTracker velocitytracker4 = velocityTracker;
			velocitytracker4.addMovement(motionevent);
			break;
		}
	}

	private void recycleVelocityTracker(MotionEvent motionevent)
	{
		// Freed when the gesture ends with up or cancel; down or move obtains a new one.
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

	private boolean canChildScrollUp()
	{
		boolean flag = false;
		// Before API 14, a list counts as scrolled when its first item is off screen or sits above
		// the top padding.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{
			if (host.getContainer() instanceof AbsListView)
			{
				AbsListView abslistview = (AbsListView)host.getContainer();
				if (abslistview.getChildCount() > 0 && (abslistview.getFirstVisiblePosition() > 0 || abslistview.getChildAt(0).getTop() < abslistview.getPaddingTop()))
					flag = true;
			} else
			{
				View view = host.getContainer();
				if (android.support.v4.view.ViewCompat.canScrollVertically(view, -1) || host.getContainer().getScrollY() > 0)
					flag = true;
			}
			return flag;
		} else
		{
			View view = host.getContainer();
			return android.support.v4.view.ViewCompat.canScrollVertically(view, -1);
		}
	}

	private void clearDraggedRow()
	{
		draggedRow = null;
	}

	public boolean onInterceptTouch(MotionEvent motionevent)
	{
		boolean flag = false;
		if (isEnabled())
		{
			trackVelocity(motionevent);
			int i = motionevent.getAction();
			ScaleGestureDetector scalegesturedetector = scaleDetector;
			scalegesturedetector.onTouchEvent(motionevent);
			int j = (int)scaleDetector.getFocusX();
			float f = scaleDetector.getFocusY();
			int k = (int)f;
			// Focus and span baselines reset on every intercepted event. Once this returns true,
			// later events go to onTouchEvent, so the last intercepted one stays the baseline.
			focusYStart = k;
			spanStart = scaleDetector.getCurrentSpan();
			lastFocusY = focusYStart;
			lastSpan = spanStart;
			if (expanding)
			{
				lastRawY = motionevent.getRawY();
				recycleVelocityTracker(motionevent);
				flag = true;
			} else
			if (i == MotionEvent.ACTION_MOVE & (dragMode & 1) != 0)
			{
				flag = true;
			} else
			{
				switch (i & MotionEvent.ACTION_MASK)
				{
				case MotionEvent.ACTION_DOWN:
					pendingDrag = host.getContainer() != null && isInsideView(host.getContainer(), j, k) && !canChildScrollUp();
					ExpandableRow expandablerow = findRowAt(j, k);
					draggedRow = expandablerow;

					downY = motionevent.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					float f1 = scaleDetector.getCurrentSpanX();
					// Two fingers spread wider horizontally than vertically, past pullSpanMin,
					// start a span drag.
					if (f1 > pullSpanMin && f1 > scaleDetector.getCurrentSpanY() && !expanding)
					{
						startDrag(draggedRow, 2);
						pendingDrag = false;
					}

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

					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					settle(false, computeYVelocity());
					clearDraggedRow();
					break;

				}
				lastRawY = motionevent.getRawY();
				recycleVelocityTracker(motionevent);
				// True only once a drag is active, letting this handler take the rest of the
				// gesture.
				flag = expanding;
			}
		}

		return flag;
	}

	public boolean onTouchEvent(MotionEvent motionevent)
	{
		boolean flag = false;
		if (isEnabled())
		{
			trackVelocity(motionevent);
			int i = motionevent.getActionMasked();
			ScaleGestureDetector scalegesturedetector = scaleDetector;
			scalegesturedetector.onTouchEvent(motionevent);
			int j = (int)scaleDetector.getFocusX();
			int k = (int)scaleDetector.getFocusY();
			if (disallowIntercept)
			{
				lastRawY = motionevent.getRawY();
			} else
			{
				switch (i)
				{
				case MotionEvent.ACTION_DOWN:
					boolean flag1;
					// A pull may begin only inside the container while its content is scrolled to
					// the top.
					if (host.getContainer() != null && isInsideView(host.getContainer(), j, k) && !canChildScrollUp())
						flag1 = true;
					else
						flag1 = false;
					pendingDrag = flag1;
					ExpandableRow expandablerow = findRowAt(j, k);
					draggedRow = expandablerow;

					downY = motionevent.getY();
					break;

				case MotionEvent.ACTION_MOVE:
					// Only a downward move past the touch slop turns a pending pull into a drag,
					// and only on a row not fully expanded.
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
						// Height follows travel since the last event, e.g. currentHeight 100 and
						// 20 px down gives 120 before clamping.
						float f = (motionevent.getRawY() - lastRawY) + currentHeight;
						float f1 = clampHeight(f);
						boolean flag2;
						boolean flag3;
						// Overshooting either bound passes the drag back to the host and returns
						// false. Above max, the row is shown; below min, hidden.
						if (f > maxHeight)
						{
							boolean flag4 = true;
							flag2 = flag4;
							flag3 = true;
						} else
						{
							flag2 = false;
							flag3 = false;
						}
						if (f < (float)minHeight)
						{
							flag2 = false;
							flag3 = true;
						}
						// Vibrates once per drag, for blindsDurationMs.
						if (!dragStarted)
						{
							vibrate(blindsDurationMs);
							dragStarted = true;
						}
						heightController.setRowHeight(f1);
						lastRawY = motionevent.getRawY();
						if (flag3)

						{
							host.setViewVisible(draggedRow, flag2);
							host.setDragging(false, 1);
						} else
						{
							host.setDragging(true, 1);
							flag = true;
						}
						return flag;
					} else
					if (expanding)
					{
						updateScale();
						lastRawY = motionevent.getRawY();
						flag = true;
						return flag;
					}
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
				case MotionEvent.ACTION_POINTER_UP:
					// Shifting downY and spanStart by the change keeps a finger joining or leaving
					// from jumping the height.
					float f2 = downY + (scaleDetector.getFocusY() - lastFocusY);
					downY = f2;
					float f3 = spanStart + (scaleDetector.getCurrentSpan() - lastSpan);
					spanStart = f3;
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
				// The gesture stays with this handler while a row was found under the down event.
				if (draggedRow != null)
					flag = true;
			}
		}

		return flag;
	}
}
