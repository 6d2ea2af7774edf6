/*
 * Toggles the Wi-Fi hotspot on tap. It requests the state opposite to the button's selection,
 * flips that selection and replaces the icon with a running connecting animation.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import in.portkey.filter.R;

class HotspotClickListener implements View.OnClickListener {
    final ToggleController panel;
    final Context context;

    HotspotClickListener(ToggleController panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public synchronized void onClick(View view) {
        panel.wifiHelper.setWifiApEnabled(context, !panel.hotspotButton.isSelected());
        panel.hotspotButton.setSelected(!panel.hotspotButton.isSelected());
        panel.hotspotButton.setImageDrawable(context.getResources()
                .getDrawable(R.drawable.hotspot_connecting_animation));
        // The drawable resource must inflate to an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) panel.hotspotButton.getDrawable();
        drawable.start();
    }
}
