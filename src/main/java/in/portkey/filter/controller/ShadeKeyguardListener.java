/*
 * Reacts to shade state changes. On opened it refreshes the current event, and on open confirmed
 * it launches StatusColorActivity if the device is unlocked and no instance exists. On close
 * confirmed it closes that activity. On closed it scrolls the content to the top, expands the app
 * bar and resets the header listener. The remaining callbacks do nothing.
 */
package in.portkey.filter.controller;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import in.portkey.filter.StatusColorActivity;
import in.portkey.filter.helper.SdkVersion;
import in.portkey.filter.view.ShadeStateListener;

class ShadeKeyguardListener implements ShadeStateListener {
  final ShadePanelController shade;
  final Context context;

  ShadeKeyguardListener(ShadePanelController shadePanelController, Context context) {
    this.shade = shadePanelController;
    this.context = context;
  }

  @Override
  public synchronized void onOpenCanceled() {

  }

  @Override
  @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
  public synchronized void onBeforeOpen(boolean userVisible) {

  }

  @Override
  public synchronized void onCloseCanceled() {

  }

  @Override
  public synchronized void onOpened(boolean userVisible) {

      shade.updateCurrentEvent();

  }

  @Override
  public void onOpenConfirmed() {

    // isDeviceLocked exists from API 22. Older versions use isKeyguardLocked instead.
    boolean unlocked = (SdkVersion.isAtLeast(Build.VERSION_CODES.LOLLIPOP_MR1) ? !shade.keyguardManager.isDeviceLocked() :
        !shade.keyguardManager.isKeyguardLocked() );
    // The instance check keeps a second copy from starting. NEW_TASK lets a plain Context start
    // the activity, SINGLE_TOP reuses one already on top, and NO_ANIMATION suppresses the
    // transition.
    if(unlocked && StatusColorActivity.instance == null) {
      Intent i = new Intent(context,StatusColorActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
      context.startActivity(i);
    }
  }

  @Override
  public synchronized void onBeforeClose(boolean userVisible) {

  }

  @Override
  public void onCloseConfirmed() {

    StatusColorActivity.closeInstance();

  }

  @Override
  public synchronized void onClosed(boolean userVisible) {

    // Each view is checked for null, so a close before it is set only skips that reset.
    if (shade.nestedScrollView != null) {
      shade.nestedScrollView.scrollTo(0, 0);
    }

    if (shade.appBarLayout != null) {
      shade.appBarLayout.setExpanded(true);
    }

    if (shade.headerListener != null) {
      shade.headerListener.reset();
    }

  }


}
