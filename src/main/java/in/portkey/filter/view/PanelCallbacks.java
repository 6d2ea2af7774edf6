/*
 * Groups the panel's height setters and getters, its touch and state queries, its open and close
 * animation starters, and the before, canceled and confirmed hooks for each open or close.
 */
package in.portkey.filter.view;

/**
 * What ScrollablePanelHelper reads from and reports to the panel it drives.
 */
interface PanelCallbacks
{
    void setActualHeight(int height);

    boolean isTouchEnabled();

    boolean isOpened();

    boolean isAnimating();

    int getHeight();

    void startOpenAnimation();

    void startCloseAnimation();

    void onBeforeOpen();

    void onBeforeClose();

    void onOpenCanceled();

    void onCloseCanceled();

    void onOpenConfirmed();

    void onCloseConfirmed();

    int getCollapsedHeight();

    void setFullscreen(boolean fullscreen);

    void setDisallowTouch(boolean disallow);
}
