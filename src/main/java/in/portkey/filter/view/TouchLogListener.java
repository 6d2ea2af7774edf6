/*
 * Touch listener that only logs and never consumes events, since every path returns false. With
 * logging enabled, a down event logs a fixed message and returns early; every other event, and
 * every event when logging is off, logs its action code.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import in.portkey.filter.AppConstants;

public class TouchLogListener implements View.OnTouchListener
{
	final ToggleController panel;

	public TouchLogListener(ToggleController toggleController) {
	panel =	toggleController;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		
		if (AppConstants.loggingEnabled)
		{
			if(motionevent.getAction()==MotionEvent.ACTION_DOWN)
			{
				if(AppConstants.loggingEnabled)
					Log.i("event", "on touch pointer down");		
				return false;
			}
			else if(motionevent.getAction() ==  MotionEvent.ACTION_MOVE)
			{
			}
			else if(motionevent.getAction()== MotionEvent.ACTION_UP)
			{
			}else if(motionevent.getAction()== MotionEvent.ACTION_CANCEL)
			{
			}
		}
		Log.i("event", "on touch pointer down" + motionevent.getAction());		
		return false;
	}
}
