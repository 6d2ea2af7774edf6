/*
 * Links pinch gestures to the pull handler: when a scale gesture begins it tries to start a mode 4
 * drag on the row under the touch, and the gesture goes on only if a drag is active.
 */
package in.portkey.filter.view;

import android.view.ScaleGestureDetector;

class ScaleListener extends android.view.ScaleGestureDetector.SimpleOnScaleGestureListener
{

	final NotificationPullHandler handler;

	ScaleListener(NotificationPullHandler notificationpullhandler)
	{
		handler = notificationpullhandler;
	}

	public boolean onScale(ScaleGestureDetector scalegesturedetector)
	{
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector scalegesturedetector)
	{
		handler.startDrag(handler.draggedRow, 4);
		return handler.expanding;
	}

	public void onScaleEnd(ScaleGestureDetector scalegesturedetector)
	{
	}
}
