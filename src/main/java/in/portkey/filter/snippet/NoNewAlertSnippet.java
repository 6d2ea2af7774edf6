/*
 * Static informational row. buildView inflates the no_new_alert_snippet layout with no listeners
 * or data, and refresh does nothing, so the cached view is shown unchanged. The row is not
 * clearable, ignores conversation events and supplies no effects controller.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import in.portkey.filter.R;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.e.ConversationKey;

public class NoNewAlertSnippet extends SnippetBase implements NotificationSnippet {
    public NoNewAlertSnippet(BaseNotification entry, NotificationController controller) {
        super(entry, controller);
    }

    @Override
    public boolean isClearable() {
        return false;
    }

    @Override
    public void onEvent(ConversationKey key) {
    }

    @Override
    public Lifecycle createController(Context context) {
        return null;
    }

    @Override
    public void refresh(Context context) {
    }

    @Override
    public View buildView(Context context) {
        // Inflated without a parent. SnippetBase caches the result, so this runs once per instance
        // unless it throws.
        return ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.no_new_alert_snippet, null);
    }
}
