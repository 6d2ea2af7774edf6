/*
 * Adapts ShadePanel to the PanelCallbacks interface that its ScrollablePanelHelper uses. Reads of
 * state and height go to the panel, and animation requests start the panel's animations directly.
 * Gesture events become listener notifications with the user flag set to true, and fullscreen
 * changes go to the shade window.
 */
package in.portkey.filter.view;

import android.util.Log;

class ShadePanelCallbacks implements PanelCallbacks
{

	final ShadePanel panel;

    ShadePanelCallbacks(ShadePanel shadePanel)
    {
    	panel = shadePanel;
    }

    /**
     * Goes through the panel's clamped setter, so drags stay between the collapsed and maximum
     * heights.
     */
    public void setActualHeight(int height)
    {
    	panel.setActualHeight(height);
    }

    public boolean isTouchEnabled()
    {
        return panel.isEnabled();
    }

    public boolean isOpened()
    {
    	return panel.isOpened();
    }

    public boolean isAnimating()
    {
    	return panel.isAnimating();
    }

    /**
     * Reports the panel's tracked actualHeight, not the view's laid-out height.
     */
    public int getHeight()
    {
        return panel.getActualHeight();
    }

    /**
     * Calls animateOpen directly and skips the checks in expand(). openedByCode stays false, so
     * the open is reported as user-initiated.
     */
    public void startOpenAnimation()
    {
    	panel.animateOpen();
    }

    public void startCloseAnimation()
    {
    	panel.animateClose();
    }

    public void onBeforeOpen()
    {
        Log.v("ShadePanel", "Callbacks.onBeforeOpen");
    	// Focus is allowed on the shade window before listeners learn that an open is starting, as
    	// expand() also does.
    	panel.shadeWindow.allowFocus();
    	panel.notifyBeforeOpen(true);
    }

    public void onBeforeClose()
    {
        Log.v("ShadePanel", "Callbacks.onBeforeClose");
    	panel.notifyBeforeClose(true);
    }

    public void onOpenCanceled()
    {
        Log.v("ShadePanel", "Callbacks.onOpenCanceled");
    	panel.notifyOpenCanceled();
    }

    public void onCloseCanceled()
    {
        Log.v("ShadePanel", "Callbacks.onCloseCanceled");
    	panel.notifyCloseCanceled();
    }

    public void onOpenConfirmed()
    {
        Log.v("ShadePanel", "Callbacks.onOpenConfirmed");
    	panel.notifyOpenConfirmed();
    }

    public void onCloseConfirmed()
    {
        Log.v("ShadePanel", "Callbacks.onCloseConfirmed");
    	panel.notifyCloseConfirmed();
    }

    public int getCollapsedHeight()
    {
        return panel.getCollapsedHeight();
    }

	@Override
	public void setFullscreen(boolean fullscreen)
	{
		panel.shadeWindow.setIsFullscreen(fullscreen);
	}

    public void setDisallowTouch(boolean disallow)
    {
        panel.setDisallowTouch(disallow);
    }

}
