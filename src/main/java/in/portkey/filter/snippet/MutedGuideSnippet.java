/*
 * Static guide card for the muted section. It inherits all behaviour from NoNewAlertSnippet and
 * only swaps in its own layout, with no binding or listeners.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import in.portkey.filter.R;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.BaseNotification;

/**
 * Guide over the muted section, shown while muted cards exist and it has been cleared fewer than three times.
 */
public class MutedGuideSnippet extends NoNewAlertSnippet {
    public MutedGuideSnippet(BaseNotification entry, NotificationController controller) {
        super(entry, controller);
    }

    @Override
    public View buildView(Context context) {
        // Inflated fresh on every call, with no parent.
        return LayoutInflater.from(context).inflate(R.layout.muted_guide_snippet, null);
    }
}
