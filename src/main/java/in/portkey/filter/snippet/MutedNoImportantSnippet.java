/*
 * Muted companion card for the no-important placeholder. It inherits all behaviour from
 * NoNewAlertSnippet and only swaps in its own layout.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import in.portkey.filter.R;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.BaseNotification;

/**
 * Muted companion row of the no-important placeholder: points at the muted cards below.
 */
public class MutedNoImportantSnippet extends NoNewAlertSnippet {
    public MutedNoImportantSnippet(BaseNotification entry, NotificationController controller) {
        super(entry, controller);
    }

    @Override
    public View buildView(Context context) {
        // Inflated fresh on every call, with no parent and no binding.
        return LayoutInflater.from(context).inflate(R.layout.muted_no_important_snippet, null);
    }
}
