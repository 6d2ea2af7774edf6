/*
 * Listens to the shade panel and, just before it opens, refreshes the mobile data, brightness and
 * location toggles from current system settings. The other panel events do nothing.
 */
package in.portkey.filter.view;

import com.crashlytics.android.Crashlytics;

class ToggleStateCallbacks implements ShadeStateListener
{
    final ToggleController toggleController;

    ToggleStateCallbacks(ToggleController toggleController)
    {
        this.toggleController = toggleController;
    }

    @Override
    public void onBeforeOpen(boolean isOpenedFromUserGesture)
    {
        try
        {
            toggleController.updateMobileData();
            toggleController.updateBrightness();
            toggleController.updateLocation(toggleController.locationHelper.getLocationMode(toggleController.context));
        } catch (Exception e)
        {
            Crashlytics.logException(e);
        }
    }

    @Override
    public void onOpened(boolean isOpenedFromUserGesture)
    {

    }

    @Override
    public void onOpenCanceled()
    {

    }

    @Override
    public void onOpenConfirmed()
    {

    }

    @Override
    public void onBeforeClose(boolean isClosedFromUserGesture)
    {

    }

    @Override
    public void onCloseCanceled()
    {

    }

    @Override
    public void onCloseConfirmed()
    {

    }

    @Override
    public void onClosed(boolean isClosedFromUserGesture)
    {

    }
}
