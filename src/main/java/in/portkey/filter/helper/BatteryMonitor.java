/*
 * Listens for battery broadcasts from construction until stop, and turns each one into a
 * whole-number percentage and a charging flag for its single BatteryStateListener.
 */
package in.portkey.filter.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reports every battery change (level in percent, charging) to its listener until stop().
 * The broadcast is sticky, so the current state arrives right after registration.
 */
public class BatteryMonitor extends BroadcastReceiver {

    private final Context context;
    private final BatteryStateListener listener;

    public BatteryMonitor(Context context, BatteryStateListener listener) {
        this.context = context;
        this.listener = listener;
        // Registration happens in the constructor, so each new instance starts receiving at once
        // and needs its own stop call to unregister.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // Integer arithmetic: level 45 on scale 50 gives 45*100/50 = 90, and missing extras give
        // 0. Only STATUS_CHARGING counts as charging, so STATUS_FULL reports false even while
        // plugged in.
        listener.onBatteryChanged(level * 100 / scale, status == BatteryManager.BATTERY_STATUS_CHARGING);
    }

    public void stop() {
        context.unregisterReceiver(this);
    }
}
