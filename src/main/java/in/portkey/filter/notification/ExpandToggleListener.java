/*
 * Keeps one expanded flag that each click flips before calling onExpanded or onCollapsed. reset
 * goes through the same click path to collapse.
 */
package in.portkey.filter.notification;

import android.view.View;

/**
 * Click listener of an expand/collapse toggle: each click flips the state and reports it.
 */
public abstract class ExpandToggleListener implements View.OnClickListener {
    boolean expanded;

    public abstract void onExpanded();

    public abstract void onCollapsed();

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void onClick(View view) {
        expanded = !expanded;
        if (expanded) {
            onExpanded();
        } else {
            onCollapsed();
        }
    }

    /**
     * Collapses the toggle if it is expanded.
     */
    public void reset() {
        if (expanded) {
            // Passing null is fine because onClick never reads the view. The call flips expanded
            // to false and then calls onCollapsed.
            onClick(null);
        }
    }
}
