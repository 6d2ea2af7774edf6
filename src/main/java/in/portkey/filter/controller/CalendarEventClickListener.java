package in.portkey.filter.controller;

import android.view.View;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.helper.CalendarEvent;
import in.portkey.filter.helper.CalendarLauncher;

class CalendarEventClickListener implements View.OnClickListener {
  final CalendarEvent calendarEvent;
  final ShadePanelController shade;

  CalendarEventClickListener(ShadePanelController shadePanelController,
                             CalendarEvent c) {
    shade = shadePanelController;
    calendarEvent = c;
  }

  @Override
  public void onClick(View view){
    // Logs, opens the calendar at the event id, then closes the panel. If opening throws, the
    // close is skipped.
    try{
      shade.getEventLogger().logEvent("Clicked calendar event");
      CalendarLauncher.open(ShadePanelController.context, calendarEvent.id);
      shade.closePanel();
    }catch(Exception e){
      Crashlytics.logException(e);
    }
  }
}
