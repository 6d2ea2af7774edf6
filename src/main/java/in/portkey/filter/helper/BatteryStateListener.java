/*
 * Callback through which BatteryMonitor delivers each battery change.
 */
package in.portkey.filter.helper;

public interface BatteryStateListener {

    /**
     * level is the battery charge in percent; charging is true while plugged in and charging.
     */
    void onBatteryChanged(int level, boolean charging);
}
