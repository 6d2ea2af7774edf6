/*
 * TextView that formats a battery level through one of two string resources, chosen by the
 * charging flag.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import in.portkey.filter.R;

/**
 * Shows the battery level in percent, marked while charging.
 */
public class BatteryStatusView extends TextView
{
    public BatteryStatusView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setBatteryState(int level, boolean charging)
    {
        // Both resources take the level as their one format argument.
        setText(getResources().getString(charging ? R.string.battery_charging : R.string.battery_level, level));
    }
}
