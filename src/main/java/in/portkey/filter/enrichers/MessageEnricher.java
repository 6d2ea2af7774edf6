/*
 * Turns a status bar notification's extras into message extensions. Inbox-style notifications with
 * text lines are handled by SDK level. Above KitKat the entry is only marked as a Placeholder. At
 * or below it, each line becomes a wrapped copy carrying its own EmailMessage, fed back through
 * the sink, and the copies are collected in a ListExtension. Any other notification yields one
 * EmailMessage, plus a Group when several people are listed. Every extension created is both
 * attached to the notification and returned.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;

import in.portkey.filter.controller.Constants;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.DirectContact;
import in.portkey.filter.e.Group;
import in.portkey.filter.e.ListExtension;
import in.portkey.filter.e.EmailMessage;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.Recipient;
import in.portkey.filter.e.RecipientGroup;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.WrappedNotification;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * Resolves {@link EmailMessage} instances and related.
 */
public class MessageEnricher extends Enricher {
	
	/**
	 * Returns null for entries that are not StatusBarEntry. Inbox-style lines become a Placeholder
	 * above SDK 19 and one copy per line at or below it; otherwise one EmailMessage is built.
	 */
	@Override
	public List<NotificationExtension> enrich(Context context, NotificationController cardHandler,  
	          BaseNotification notification, List<BaseNotification> siblings, NotificationSink sink) {
	  Log.i(Constants.TAG, "Enriching notification with "+this.getClass());
	  List<NotificationExtension> entries = new ArrayList<NotificationExtension>();
	  if(!(notification instanceof StatusBarEntry)) {
	    entries = null;
	  }
	  else {
	    StatusBarEntry sbn = (StatusBarEntry)notification;
	    Bundle extras = sbn.statusBarNotification.getNotification().extras;
	    String email = "";

	    String[] people = null;
	    if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT){
	      // At or below KitKat the single person is read from the sub text. Later versions read
	      // the "android.people" array.
	      people = new String[]{extras.get("android.subText").toString()};
	    }
	    else{
	      people = (String[])extras.get("android.people");
	    }

	    if(extras.containsKey("android.textLines") && Build.VERSION.SDK_INT>Build.VERSION_CODES.KITKAT){
	      Placeholder p = new Placeholder();
	      entries.add(p);
	      notification.addExtension(p);
	    }
	    else if(extras.containsKey("android.textLines") && Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
	      CharSequence[] comps = (CharSequence[])extras.get("android.textLines");
	      List<BaseNotification> newNotifications = new ArrayList<BaseNotification>();
	      for(int i = 0; i < comps.length; i++){
	        BaseNotification cp = new WrappedNotification(notification);
	        SpannableString ch = (SpannableString)comps[i];
	        // Each line is split at its first span transition. For example, "Alice Lunch?" with a
	        // span over "Alice" gives fromName "Alice" and subText " Lunch?".
	        CharSequence fromName = ch.subSequence(0, ch.nextSpanTransition(0, ch.length(), Object.class)).toString();
	        CharSequence subText = ch.subSequence(ch.nextSpanTransition(0, ch.length(), Object.class), ch.length()).toString();
	        // The copy's message uses the sender name as both title and email, with an empty body,
	        // the line as text and a thread count of 0.
	        cp.addExtension(new EmailMessage(new Date(sbn.statusBarNotification.getNotification().when), fromName.toString(), fromName.toString(), "", subText.toString(), 0));
	        newNotifications.add(cp);
	        // The second argument is true only for the last line of the list.
	        sink.processNotification(cp,
	            (i == comps.length-1) ? true : false);
	      }
	      ListExtension l = new ListExtension(newNotifications);
	      entries.add(l);
	      notification.addExtension(l);
	    }
	    else{
	      sbn.statusBarNotification.getNotification();
	      String title = extras.get("android.title").toString();
	      // third person
	      if (people != null && people.length > 0) {
	        email = people[0].replaceFirst("mailto\\:", "");
	        // With more than one person, every address becomes an email-only DirectContact in a
	        // group named "Email Conversation with " plus the title.
	        if (people.length > 1) {
	          ArrayList<Recipient> recps = new ArrayList<Recipient>();
	          for (String s : people) {
	            recps.add(new DirectContact(null, null, null, null, s.replaceFirst("mailto\\:", "")));
	          }
	          Group g = new Group(new RecipientGroup("Email Conversation with "
	              + title, title, recps.toArray(new Recipient[recps.size()])));
	          entries.add(g);
	          notification.addExtension(g);
	        }
	      }
	      // The text is trimmed before it is compared with bigText or split into lines.
	      String text =  extras.get("android.text").toString().trim();
	      int threadCount = 0;
	      String body = "";
	      if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
	        // Body is bigText minus the leading text and following newlines, e.g. text "Hi" and
	        // bigText "Hi\n\nSee you" give "See you"; without bigText the body stays empty.
	        body = Objects.toString(extras.get("android.bigText"), "").replaceFirst(Pattern.quote(text) + "\\n*", "").trim();
	      }else if(text.contains("\n")){
	        // The first line becomes the text, the remainder the body; a single line stays the text.
	        body = text.substring(text.indexOf("\n")+1);
	        text = text.substring(0, text.indexOf("\n"));
	      }
	      //Detect the count of new messages and strip that information out
	      Matcher m = Pattern.compile("(?s)^(.*)\\+(\\d+) new$").matcher(body);
	      if (m.find()) {
	        body = m.group(1);
	        threadCount = Integer.parseInt(m.group(2));
	      }
	      // Arguments in order: post time, title, first person's address (empty when none), body,
	      // text, thread count.
	      EmailMessage gm = new EmailMessage(new Date(sbn.statusBarNotification.getNotification().when),
	          title, email, body, text, threadCount);
	      entries.add(gm);
	      notification.addExtension(gm);
	    }
	  }
	  return entries;
	}	
}
