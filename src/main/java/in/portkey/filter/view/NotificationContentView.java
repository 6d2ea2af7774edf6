/*
 * Frame layout with at most one contracted child and one expanded child, where each setter
 * replaces the earlier child. showExpanded runs a ContentVisibilityTask at once and passes it the
 * negated flag.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a notification's contracted view (primary) and its expanded view (secondary) and shows
 * one of them.
 */
public class NotificationContentView extends FrameLayout {
    View primaryView;
    View secondaryView;

    public NotificationContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContractedChild(View child) {
        if (primaryView != null) {
            removeView(primaryView);
        }
        primaryView = child;
        addView(child);
    }

    public void setExpandedChild(View child) {
        if (secondaryView != null) {
            removeView(secondaryView);
        }
        secondaryView = child;
        // The expanded child starts invisible, so the contracted view shows until the switch is
        // made.
        child.setVisibility(View.INVISIBLE);
        addView(child);
    }

    void showExpanded(boolean expanded) {
        // Without an expanded child there is nothing to switch, so the call does nothing.
        if (secondaryView != null) {
            new ContentVisibilityTask(this, !expanded).run();
        }
    }
}
