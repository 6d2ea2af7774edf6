package in.portkey.filter.controller;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.helper.CalendarLauncher;

class ClearAndCloseClickListener implements View.OnClickListener {
  final ShadePanelController shade;
  ClearAndCloseClickListener(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onClick(View view){
    try{
      // Unlike ClearClickListener, this also closes the panel. The close is skipped if opening
      // the calendar throws.
      CalendarLauncher.open(ShadePanelController.context);
      shade.closePanel();
    }catch(Exception e){
      Crashlytics.logException(e);
    }
  }
}
