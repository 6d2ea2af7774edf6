/*
 * Placeholder snippet that draws nothing. Because buildView returns null, createView caches null
 * and calls buildView again on every request. It is not clearable, ignores events and refresh, and
 * inherits createController from SnippetBase.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.View;

import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.e.ConversationKey;

public class EmptySnippet extends SnippetBase {
    public EmptySnippet(BaseNotification entry, NotificationController controller) {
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
    public View buildView(Context context) {
        return null;
    }

    @Override
    public void refresh(Context context) {
    }
}
