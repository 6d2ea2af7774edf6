/*
 * Receives Wi-Fi events from the monitor and turns them into UI changes on the toggle controller.
 * Radio state and detailed connection state go to the Wi-Fi button updaters, and hotspot state
 * sets the hotspot button. Scan results are built into a network list view, with a click handler
 * chosen for each network, and handed to showNetworkList, which swaps the list into the panel's
 * content area.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import in.portkey.a.FontCache;
import in.portkey.filter.R;
import in.portkey.filter.helper.WifiApState;
import in.portkey.filter.helper.WifiEventListener;
import in.portkey.filter.helper.WifiMonitor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class WifiCallbacks implements WifiEventListener
{
    final ToggleController toggleController;
    final Context context;

    WifiCallbacks(ToggleController toggleController, Context context)
    {
        this.toggleController = toggleController;
        this.context = context;
    }

    @Override
    public void onWifiStateChanged(int state)
    {
        toggleController.updateWifiButton(state);
    }

    @Override
    public void onNetworkStateChanged(NetworkInfo.DetailedState detailedState, NetworkInfo.State state)
    {
        toggleController.onWifiStateChanged(detailedState);
    }

    @Override
    public void onWifiApStateChanged(WifiApState state)
    {
        if (state == WifiApState.ENABLED)
        {
            this.toggleController.hotspotButton.setSelected(true);
            this.toggleController.hotspotButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.hotspot_selector));
        } else if (state == WifiApState.DISABLED)
        {
            this.toggleController.hotspotButton.setSelected(false);
            this.toggleController.hotspotButton.setImageDrawable(this.context.getResources().getDrawable(R.drawable.hotspot_selector));
        }
    }

    @Override
    public void onScanResults(List results)
    {
        List<String> newScanResults = new ArrayList<String>();
        LayoutInflater inflater = (LayoutInflater) this.toggleController.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; showNetworkList later adds it at match-parent width and
        // wrap-content height.
        View networkListView = inflater.inflate(R.layout.wifi_network_list, null);

        ViewGroup wifiNetworkContainer =
                (ViewGroup) networkListView.findViewById(R.id.wifiNetworkContainer);
        Button closeLoader = (Button) networkListView.findViewById(R.id.closeLoader);
        closeLoader.setTypeface(FontCache.getInstance().getTypeface(this.context, "Roboto-Medium.ttf"));
        closeLoader.setOnClickListener(new NetworkListCloseClickListener(this));
        // Read once per scan, so that each row can compare its BSSID with the connected access
        // point and show the connected indicator.
        String connectedBssid = WifiMonitor.getConnectedBssid(this.context);
        Map<String, WifiConfiguration> configurationMap = toggleController.wifiHelper.getConfiguredNetworksMap();
        for (Object sr : results)
        {
            ScanResult scanResult = (ScanResult) sr;
            // Hidden networks report an empty SSID; they are skipped and get no row.
            if (scanResult.SSID != null && scanResult.SSID.length() >= 1)
            {
                newScanResults.add(scanResult.SSID);
                ViewGroup networkView = (ViewGroup) inflater.inflate(R.layout.wifi_list_item, null);
                ViewGroup passwordBox = (ViewGroup) networkView.findViewById(R.id.passwordBox);
                Button button = (Button) networkView.findViewById(R.id.button);
                Button connectButton = (Button) networkView.findViewById(R.id.connectButton);
                EditText passwordInput = (EditText) networkView.findViewById(R.id.passwordInput);
                CheckBox hidePasswordCheckbox = (CheckBox) networkView.findViewById(R.id.hidePassword);
                // Frequency is in MHz, so a 5180 result is labelled "Name (5Ghz)" while a 2437 one
                // shows only the name.
                button.setText(scanResult.SSID + (scanResult.frequency > 5000 ? " (5Ghz)" : ""));
                ImageView icon = (ImageView) networkView.findViewById(R.id.wifiConnectedIndicator);
                if (connectedBssid != null && connectedBssid.equals(scanResult.BSSID))
                {
                    icon.setVisibility(View.VISIBLE);
                }
                View.OnClickListener clickListener = null;
                // Saved configurations keep the SSID wrapped in double quotes, so a network named
                // Home is looked up as "Home" including the quotes.
                String name = String.format("\"%s\"", scanResult.SSID);
                // There are three cases. A saved network connects directly with its configuration.
                // An unsaved secured one opens a password box with its own connect button and
                // visibility checkbox. An unsaved open one gets a name click handler.
                if (configurationMap.containsKey(name))
                {
                    WifiConfiguration configuration = configurationMap.get(name);
                    clickListener = new WifiNetworkClickListener(this, scanResult, configuration);
                } else
                {
                    if (WifiMonitor.isSecured(scanResult))
                    {
                        clickListener = new ExpandClickListener(this, passwordBox, passwordInput);
                        hidePasswordCheckbox.setOnCheckedChangeListener(new PasswordVisibilityListener(this, passwordInput));
                        connectButton.setOnClickListener(new WifiPasswordConnectListener(this, scanResult, passwordInput));
                    } else
                    {
                        clickListener = new WifiNameClickListener(this, scanResult);
                    }
                }
                button.setOnClickListener(clickListener);
                wifiNetworkContainer.addView(networkView);

            }
        }


        // The placeholder row appears only when the scan returned nothing. If every result was
        // skipped for having no SSID, the list is left empty.
        if (results.size() == 0)
        {
            ViewGroup networkView = (ViewGroup) inflater.inflate(R.layout.wifi_list_item, null);
            Button button = (Button) networkView.findViewById(R.id.button);
            button.setText(R.string.no_wifi_networks_found);
            wifiNetworkContainer.addView(networkView);
        }
        // Replaces whatever the content area held and ends the loading state.
        this.toggleController.showNetworkList(networkListView);
    }
}
