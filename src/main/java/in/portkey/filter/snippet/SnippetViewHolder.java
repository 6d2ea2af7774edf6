/*
 * Plain holder filled by populateHolder: the row with its contracted and expanded views, plus the
 * notification and the posting app's target SDK used for color choices.
 */
package in.portkey.filter.snippet;

import android.service.notification.StatusBarNotification;
import android.view.View;

import in.portkey.filter.view.ExpandableNotificationRow;

/**
 * Holds views associated to a notification
 */
public class SnippetViewHolder {
    public StatusBarNotification notification;
    public ExpandableNotificationRow row;
    public View contentView;
    public View expandedView;
    public int targetSdk;

    public void setExpandedView( View view ){
        expandedView = view;
    }
}
