package in.portkey.filter.view;

/**
 * findRowAt gets screen-offset coordinates; findRowUnder gets them unchanged.
 */
public interface PullHost {

	public abstract android.view.ViewGroup getContainer();

	public abstract ExpandableRow findRowAt(float f, float f1);

	public abstract void setViewVisible(android.view.View view, boolean flag) ;

	public abstract void setDragging(boolean flag, int i);

	public abstract boolean canDrag(android.view.View view);

	public abstract ExpandableRow findRowUnder(float f, float f1);

	public abstract void setViewClipped(android.view.View view, boolean flag);
}
