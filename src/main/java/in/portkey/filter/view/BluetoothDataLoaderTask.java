/*
 * Loader callback whose dismissal refreshes the Bluetooth helper with the panel's context;
 * toString gives it a readable name.
 */
package in.portkey.filter.view;

class BluetoothDataLoaderTask implements Callback {
    final ToggleController panel;

    BluetoothDataLoaderTask(ToggleController panel) {
        this.panel = panel;
    }

    @Override
    public void dismiss() {
        panel.bluetoothHelper.refresh(panel.context);
    }

    @Override
    public String toString() {
        return "bluetooth data loader";
    }
}
