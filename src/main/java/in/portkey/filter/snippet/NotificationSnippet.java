/*
 * Contract for one card in the notification list: the card builds its view, reports its timestamp
 * and whether it can be cleared, exposes its entry, and receives conversation events.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.view.View;

import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.e.Lifecycle;

public interface NotificationSnippet {
    void onEvent(ConversationKey event);

    View createView( Context context );

    long getTimestamp();

    boolean isClearable();

    BaseNotification getEntry();

    /**
     * GenericNotificationSnippet returns a NotificationInfo bound to its
     * StatusBarNotification.
     */
    Lifecycle createController( Context context );
}
