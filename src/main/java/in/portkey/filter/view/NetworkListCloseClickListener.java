/*
 * Closes the Wi-Fi network list when its close button is tapped, leaving the work to the
 * controller's hideNetworkList.
 */
package in.portkey.filter.view;

import android.view.View;

class NetworkListCloseClickListener implements View.OnClickListener
{
    final WifiCallbacks wifiCallbacks;

    NetworkListCloseClickListener(WifiCallbacks wifiCallbacks)
    {
        this.wifiCallbacks = wifiCallbacks;
    }

    @Override
    public void onClick(View v)
    {
        wifiCallbacks.toggleController.hideNetworkList();
    }
}
