/*
 * Adds a hidden flag, a content view reference and an abstract open method to ExpandableRow.
 * ExpandableNotificationRow fills in both fields.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row that can hide its content view behind another one and open to its expanded form.
 */
public abstract class ExpandableView extends ExpandableRow {
    boolean hidden;
    View contentView;

    public ExpandableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void open(boolean expanded);
}
