/*
 * Callbacks the pull handler needs from the view that holds the rows: the scrolling container,
 * finding a row at a point, and updates to visibility, clipping and drag state.
 */
package in.portkey.filter.view;

public interface PullHost {

	public abstract android.view.ViewGroup getContainer();

	public abstract ExpandableRow findRowAt(float x, float y);

	public abstract void setViewVisible(android.view.View view, boolean expanded) ;

	public abstract void setDragging(boolean dragging, int mode);

	public abstract boolean canDrag(android.view.View view);

	public abstract ExpandableRow findRowUnder(float x, float y);

	public abstract void setViewClipped(android.view.View view, boolean clipped);
}
