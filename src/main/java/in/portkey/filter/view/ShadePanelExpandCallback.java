/*
 * Adapts ShadePanel to the PullHost interface that its NotificationPullHandler uses. It finds rows
 * under a touch point, supplies the cards container and toggles user expansion on notification
 * rows; most of its other callbacks only log.
 */
package in.portkey.filter.view;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

class ShadePanelExpandCallback implements PullHost
{
	final ShadePanel panel;

    ShadePanelExpandCallback(ShadePanel shadePanel)
    {
    	panel = shadePanel;
    }

    public ViewGroup getContainer()
    {
        // Resolves the container on first use, or again while it is still null.
        panel.ensureCardsView();
        return panel.cardsView;
    }

    public ExpandableRow findRowAt(float x, float y)
    {
        Log.d("ShadePanel", "getChildAtRawPosition "+x+" "+y);
        // The coordinates are used as screen coordinates with no offset, unlike in findRowUnder.
        ExpandableRow child = panel.findChildAt(x, y, panel);
        Log.d("ShadePanel", "child found "+child);
        return child;
    }

    public void setViewVisible(View view, boolean expanded)
    {
        Log.d("ShadePanel", "setUserExpandedChild "+view+" "+expanded);
        // Views that are not notification rows are ignored.
        if (view instanceof ExpandableNotificationRow)
        {
            ((ExpandableNotificationRow) view).setUserExpanded(expanded);
        }
    }

    public void setDragging(boolean dragging, int mode)
    {
        Log.d("ShadePanel", "expansionStateChanged "+dragging);
        // An analytics event is logged on every call, whatever the dragging flag is.
        panel.analytics.logEvent("expansionStateChanged");
    }
    
    public boolean canDrag(View view)
    {
        Log.d("ShadePanel", "canChildBeExpanded "+view+" "+(view instanceof ExpandableNotificationRow && ((ExpandableNotificationRow) view).isUserExpanded()));
    	// A view can be dragged only if it is a notification row that is expandable and not
    	// user-locked.
    	return view instanceof ExpandableNotificationRow && 
    			(((ExpandableNotificationRow) view).isExpandable()) &&
    			!(((ExpandableNotificationRow) view).isUserLocked());
    }

	public ExpandableRow findRowUnder(float x, float y)
	{
        Log.d("ShadePanel", "getChildAtPosition "+x+" "+y);
        int[] loc = new int[2];
        panel.getLocationOnScreen(loc);
        // Converts panel-local coordinates to screen coordinates: with the panel at screen (0,
        // 120), a touch at (40, 30) is searched at (40, 150).
        ExpandableRow child = panel.findChildAt(loc[0]+x, loc[1]+y, panel);
        Log.d("ShadePanel", "child found "+child);
        return child;
	}

	@Override
	public void setViewClipped(View view, boolean clipped)
	{
		Log.d("ShadePanel", "setUserLockedChild "+view+" "+clipped);
	}

}
