/*
 * Loader callback whose dismissal refreshes the Wi-Fi helper; toString gives it a readable name.
 */
package in.portkey.filter.view;

class WifiDataLoaderTask implements Callback {
    final ToggleController panel;

    WifiDataLoaderTask(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void dismiss() {
        panel.wifiHelper.refresh();
    }

    @Override
    public String toString() {
        return "wifi data loader";
    }
}
