package in.portkey.filter.controller;

import android.view.View;

import com.a.a.a_2;

import in.portkey.filter.helper.CalendarLauncher;

class ClearClickListener implements View.OnClickListener {
  final ShadePanelController shade;
  ClearClickListener(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onClick(View view){
    // A failure goes to a_2.a so the click never throws.
    try{
      CalendarLauncher.open(ShadePanelController.context);
    }catch(Exception e){
      a_2.a(e);
    }
  }
}
