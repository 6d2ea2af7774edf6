/*
 * Posted by ScrollablePanelHelper after hideDelay; when it runs it closes the intercept gate again
 * by setting doNotIntercept and telling the panel to disallow touch.
 */
package in.portkey.filter.view;

import android.util.Log;

class ResetInterceptRunnable implements Runnable {
    final ScrollablePanelHelper helper;

    ResetInterceptRunnable(ScrollablePanelHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.doNotIntercept = true;
        helper.panel.setDisallowTouch(true);
        if (ScrollablePanelHelper.DEBUG)
            Log.v("ScrollablePanelHelper", "handleTouch callback called");
    }
}
