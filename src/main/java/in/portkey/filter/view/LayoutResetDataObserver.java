/*
 * On each data set change, resets the swipeable layout's views first and then the state of its
 * swipe helper.
 */
package in.portkey.filter.view;

import android.database.DataSetObserver;

class LayoutResetDataObserver extends DataSetObserver
{
    private final SwipeableLinearLayout layout;

    LayoutResetDataObserver(SwipeableLinearLayout layout)
    {
        super();
        this.layout = layout;
    }

    public void onChanged()
    {
        super.onChanged();
        this.layout.resetViews();
        this.layout.swipeHelper.reset();
    }
}
