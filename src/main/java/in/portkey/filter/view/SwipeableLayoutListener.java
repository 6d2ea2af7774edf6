/*
 * Callback contract for a swipeable layout, keyed by item position. It covers whether an item may
 * be swiped, swipe progress, cancel and reset, and the removal of one, several or all items. It
 * also covers per-item toggled, expanded, locked and selected state.
 */
package in.portkey.filter.view;

public abstract interface SwipeableLayoutListener
{
    public abstract boolean isSwipeable(int itemPosition);

    public abstract void onDismissAll();

    public abstract void onItemRemoved(int position, int dismissType, boolean completely);

    public abstract void onItemsRemoved(int[] positions);

    public abstract void onItemToggled(int position, boolean isChecked);

    public abstract void onSwipeCancelled();

    public abstract void onSwipeProgress(int position, float delta);

    public abstract void onSwipeReset();

    public abstract void setItemExpanded(int position, boolean isExpanded);

    public abstract void setItemLocked(int position, boolean isLocked);

    public abstract void setItemSelected(int position, boolean isSelected);
}
