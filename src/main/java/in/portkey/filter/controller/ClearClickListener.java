/*
 * A click opens the calendar through CalendarLauncher with the shade's static context. Unlike
 * ClearAndCloseClickListener, it leaves the panel open.
 */
package in.portkey.filter.controller;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.helper.CalendarLauncher;

class ClearClickListener implements View.OnClickListener {
  final ShadePanelController shade;
  ClearClickListener(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onClick(View view){
    // A failure goes to Crashlytics.logException so the click never throws.
    try{
      CalendarLauncher.open(ShadePanelController.context);
    }catch(Exception e){
      Crashlytics.logException(e);
    }
  }
}
