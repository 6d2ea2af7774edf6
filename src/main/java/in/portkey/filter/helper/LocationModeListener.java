/*
 * Callback that receives the new location mode each time the monitor's receiver sees a mode
 * change.
 */
package in.portkey.filter.helper;

public interface LocationModeListener {
    public void onLocationModeChanged(int newMode);
}
