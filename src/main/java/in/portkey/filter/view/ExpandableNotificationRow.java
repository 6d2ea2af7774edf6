/*
 * Notification row that switches between a private and a public content view, and between
 * contracted and expanded heights. onFinishInflate finds the children, and setHeightRange fixes
 * the two heights. The intrinsic height follows the user-expanded flag, and setActualHeight shows
 * the expanded child once the height goes above the minimum. setExpanded swaps the private and
 * public views according to the sensitive flag.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.util.AttributeSet;
import android.view.View;

import in.portkey.filter.R;

/**
 * A notification row built from the other app's RemoteViews: a private content view with
 * contracted and expanded children, and a public one shown instead while sensitive content is
 * hidden.
 */
public class ExpandableNotificationRow extends ExpandableView {
    NotificationContentView privateLayout;
    NotificationContentView publicLayout;
    StatusBarNotification statusBarNotification;
    boolean sensitive;
    boolean userLocked;
    boolean userExpanded;
    boolean showingLegacyBackground;
    int rowMinHeight;
    int rowMaxHeight;

    public ExpandableNotificationRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist in the inflated layout. The private layout becomes the inherited
        // content view.
        privateLayout = (NotificationContentView) findViewById(R.id.expanded);
        publicLayout = (NotificationContentView) findViewById(R.id.expandedPublic);
        contentView = privateLayout;
    }

    public void setSensitive(boolean sensitive) {
        this.sensitive = sensitive;
    }

    /**
     * Shows the public layout in place of the private one while hideSensitive is set on a
     * sensitive row.
     */
    public void setExpanded(boolean hideSensitive, boolean animated, int delay, int duration) {
        // Example: a sensitive row with hideSensitive set is hidden, while a non-sensitive row
        // shows its private layout whatever hideSensitive is.
        hidden = sensitive && hideSensitive;
        privateLayout.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        publicLayout.setVisibility(hidden ? View.VISIBLE : View.INVISIBLE);
    }

    public void setHeightRange(int minHeight, int maxHeight) {
        rowMinHeight = minHeight;
        rowMaxHeight = maxHeight;
        // Starts the row at its minimum height by writing the field directly, so neither the
        // layout params nor the shown child are updated here.
        actualHeight = minHeight;
    }

    public void setUserLocked(boolean userLocked) {
        this.userLocked = userLocked;
    }

    public boolean isUserLocked() {
        return userLocked;
    }

    public void setStatusBarNotification(StatusBarNotification statusBarNotification) {
        this.statusBarNotification = statusBarNotification;
    }

    public void setShowingLegacyBackground(boolean showing) {
        showingLegacyBackground = showing;
    }

    public void setTintColor(int color) {
        // A color of 0 leaves the current background in place.
        if (color != 0) {
            setBackgroundColor(color);
        }
    }

    public void setUserExpanded(boolean userExpanded) {
        this.userExpanded = userExpanded;
        privateLayout.showExpanded(userExpanded);
    }

    public boolean isUserExpanded() {
        return userExpanded;
    }

    public boolean isExpandable() {
        // Expandable only when an expanded child exists and the max height is greater than the
        // min, e.g. 256 against 64.
        return privateLayout.secondaryView != null && rowMaxHeight > rowMinHeight;
    }

    @Override
    public void open(boolean expanded) {
        setUserExpanded(expanded);
    }

    @Override
    public int getMaxHeight() {
        return isExpandable() ? rowMaxHeight : rowMinHeight;
    }

    @Override
    public int getIntrinsicHeight() {
        // Example: with heights 64 and 256, an expandable row that the user expanded reports 256,
        // and any other row reports 64.
        return userExpanded ? getMaxHeight() : rowMinHeight;
    }

    @Override
    public void setActualHeight(int height) {
        super.setActualHeight(height);
        // Crossing the minimum switches the child: with a minimum of 64, a height of 65 shows the
        // expanded child and 64 shows the contracted one.
        privateLayout.showExpanded(height > rowMinHeight);
    }
}
