/*
 * Base row that tracks an actual height and writes it into its layout params. Subclasses define
 * the intrinsic and maximum heights.
 */
package in.portkey.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A row whose height NotificationPullHandler drags between its intrinsic and its maximum height.
 */
public abstract class ExpandableRow extends FrameLayout {
    int actualHeight;

    public ExpandableRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getActualHeight() {
        return actualHeight;
    }

    public void setActualHeight(int height) {
        actualHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Without layout params, e.g. before the row is added to a parent, only the field is
        // updated.
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    public abstract int getMaxHeight();

    public abstract int getIntrinsicHeight();
}
