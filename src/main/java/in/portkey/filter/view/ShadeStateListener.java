/*
 * Receives shade lifecycle events from ShadePanel. A before-event fires when an open or close
 * starts, a completion fires when its animation ends, and cancel or confirm events are reported
 * during a drag. The boolean is true when the change came from a gesture rather than from expand()
 * or collapse().
 */
package in.portkey.filter.view;

public interface ShadeStateListener
{

    public abstract void onOpenCanceled();

    public abstract void onBeforeOpen(boolean isOpenedFromUserGesture);

    public abstract void onCloseCanceled();

    public abstract void onOpened(boolean isOpenedFromUserGesture);

    public abstract void onOpenConfirmed();

    public abstract void onBeforeClose(boolean isClosedFromUserGesture);

    public abstract void onCloseConfirmed();

    public abstract void onClosed(boolean isClosedFromUserGesture);

}
