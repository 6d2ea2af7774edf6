package in.portkey.filter.controller;

import android.view.View;

import com.a.a.a_2;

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
    // Logs, opens the calendar at the event id, then flushes the shade. If opening throws, the
    // flush is skipped.
    try{
      shade.getEventLogger().logEvent("Clicked calendar event");
      CalendarLauncher.open(ShadePanelController.context, calendarEvent.id);
      shade.flush();
    }catch(Exception e){
      a_2.a(e);
    }
  }
}
