/*
 * Rebuilds the swipeable layout's views whenever the observed data set reports a change.
 */
package in.portkey.filter.view;

import android.database.DataSetObserver;

class LayoutDataObserver extends DataSetObserver
{
    private final SwipeableLinearLayout layout;

    LayoutDataObserver(SwipeableLinearLayout layout)
    {
        super();
        this.layout = layout;
    }

    public void onChanged()
    {
        super.onChanged();
        this.layout.refreshViews();
    }
}
