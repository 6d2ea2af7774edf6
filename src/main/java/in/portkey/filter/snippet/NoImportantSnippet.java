/*
 * Placeholder card that inherits everything from NoNewAlertSnippet except the layout it inflates.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import in.portkey.filter.R;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.BaseNotification;

/**
 * Placeholder shown at the top when only muted cards remain.
 */
public class NoImportantSnippet extends NoNewAlertSnippet {
    public NoImportantSnippet(BaseNotification entry, NotificationController controller) {
        super(entry, controller);
    }

    @Override
    public View buildView(Context context) {
        // Inflated fresh on every call, with no parent and no binding.
        return LayoutInflater.from(context).inflate(R.layout.no_important_snippet, null);
    }
}
