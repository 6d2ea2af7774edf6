package in.portkey.filter.view;

class RowHeightController {

	/**
	 * Must be set through setRow before any height call.
	 */
	ExpandableRow row;

	final NotificationPullHandler owner;

	public RowHeightController(NotificationPullHandler notificationpullhandler) {
		owner =	notificationpullhandler;
	}

	public float getRowHeight()
	{
		return row.getActualHeight();
	}

	public int clampToMax(int i) {
		return Math.min(i, row.getMaxHeight());
	}

	public void setRowHeight(float f)
	{
		// The row gets a truncated int, but currentHeight keeps the float so deltas don't lose
		// fractions.
		row.setActualHeight((int)f);
		owner.currentHeight = f;
	}

	public void setRow(ExpandableRow expandablerow)
	{
		row = expandablerow;
	}
}
