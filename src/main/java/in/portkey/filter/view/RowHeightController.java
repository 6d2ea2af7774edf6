/*
 * Property target for the handler's rowHeight animator: it reads and writes the current row's
 * actual height and copies each write into the handler's currentHeight. setRow must be called
 * before the getter or setter is used.
 */
package in.portkey.filter.view;

class RowHeightController {

	ExpandableRow row;

	final NotificationPullHandler owner;

	public RowHeightController(NotificationPullHandler notificationpullhandler) {
		owner =	notificationpullhandler;
	}

	public float getRowHeight()
	{
		return row.getActualHeight();
	}

	public int clampToMax(int height) {
		return Math.min(height, row.getMaxHeight());
	}

	public void setRowHeight(float height)
	{
		// The row stores whole pixels, truncated, while currentHeight keeps the fraction.
		row.setActualHeight((int)height);
		owner.currentHeight = height;
	}

	public void setRow(ExpandableRow expandablerow)
	{
		row = expandablerow;
	}
}
