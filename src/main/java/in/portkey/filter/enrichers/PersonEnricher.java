package in.portkey.filter.enrichers;

import android.content.Context;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;

import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.Constants;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.CallEntry;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.Pending;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.Recipient;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.helper.CallLogEntry;
import in.portkey.filter.helper.CallLogReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** 
 *  Expands call notifications of the phone app into one notification
 *  per recent caller taken from the call log.
 */
public class PersonEnricher extends Enricher {
  
  /**
   * Returns null without NotificationInfo, an empty list for the dialer package and other
   * packages, else the Pending and CallEntry extensions it created.
   */
  @Override
  public List<NotificationExtension> enrich(Context context, NotificationController cardHandler,  
	        BaseNotification notification, List<BaseNotification> siblings, NotificationSink sink) {	    
    Log.i(Constants.TAG, "Enriching notification with "+this.getClass());
    List<NotificationExtension>  futureEntries = new ArrayList<NotificationExtension>();
    if(!notification.hasExtension(NotificationInfo.class)) {
      futureEntries = null;
    }
    else if(notification.getPackageName().equals("com.google.android.dialer") && (notification instanceof StatusBarEntry)) {
      // dialer notifications are left untouched
    }
    else if((notification.getPackageName().equals("com.android.server.telecom") || notification.getPackageName().equals("com.android.phone")) && notification instanceof StatusBarEntry ) {

      // The original is marked Pending, then Placeholder-tagged at the end, so only its per-caller
      // copies become snippets.
      Pending p = new Pending();
      notification.addExtension(p);  // mark entry as being pending
      futureEntries.add(p);

      StatusBarEntry sbn = (StatusBarEntry)notification;

      Bundle extras = sbn.statusBarNotification.getNotification().extras;

      // Blocks this thread for 500 ms before reading the call log; an interrupt is only printed
      // and the read still happens.
      try {
        Thread.sleep(500);
      }
      catch(InterruptedException ie) {
        ie.printStackTrace();
      }

      List<CallLogEntry> list = CallLogReader.getRecentCalls(context);

      // Numbers already expanded, so a caller with several log entries gets one copy only.
      List<String> allReadyPushed = new ArrayList<>();

      for (CallLogEntry entry : list) {

        BaseNotification cp = new WrappedNotification(notification);

        Recipient who = entry.contact;
        if (!allReadyPushed.isEmpty() && allReadyPushed.contains(who.number))
          continue;

        allReadyPushed.add(who.number);
        List<Date> dates = CallLogReader.getCallDates(context, who.number);
        // The CallEntry is keyed by the caller's number and holds every call date of that number.
        CallEntry cc = new CallEntry(who.number,  CallLog.Calls.MISSED_TYPE, dates);
        cp.addExtension(cc);
        futureEntries.add(cc);

        // Unlike MessageEnricher, every copy is sent with true, not just the last.
        sink.processNotification(cp, true);

        // Existing snippets whose CallEntry matches the new one by number or contact id are handed
        // to removeSnippet, the call StaleSnippetRemover uses for replaced snippets.
        ArrayList<CardController> groups = cardHandler.getGroups();
        for(CardController g : groups){
          for(SnippetController s : g.getSnippets()){
            BaseNotification n = s.getNotification().getEntry();
            if(n.hasExtension(CallEntry.class)){
              CallEntry c = (CallEntry) n.getExtension(CallEntry.class);
              if((c.number!= null && c.number.equals(cc.number)) || (c.contactId!=null && c.contactId.equals(cc.contactId))){
                cardHandler.removeSnippet(g, s);
              }
            }
          }
        }
      }
      // The original is kept out of card grouping once its copies are processed.
      notification.addExtension(new Placeholder());
    }
    else {
      notification.addExtension(new Placeholder());
    }
    return futureEntries;
  }
}
