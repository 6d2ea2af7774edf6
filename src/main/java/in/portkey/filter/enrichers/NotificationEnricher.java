/*
 * Turns a status-bar notification into conversation extensions by reading its extras for sender,
 * text, time and group, and returns the notification's existing extension values plus any new
 * ones. On API 19 and below, each text line gets its own WrappedNotification, which goes straight
 * to the sink, and the original receives only a Placeholder. On newer APIs a single
 * ConversationEntry is built, unless the notification has text lines or its hash was already seen.
 * Senders and dates for older lines are rebuilt from history that CardHelper stores. Seen hashes
 * stay in a set that lasts as long as this enricher.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.controller.SoundTags;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationEntry;
import in.portkey.filter.e.ConversationType;
import in.portkey.filter.e.Group;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.RecipientGroup;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.helper.CardHelper;
import in.portkey.filter.helper.ContactLookup;
import in.portkey.filter.helper.MessageHasher;
import in.portkey.filter.helper.registry.ObserverRegistry;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public class NotificationEnricher extends Enricher {

	/**
	 * Hashes from MessageHasher of notifications already enriched; this set lasts only as long as
	 * this enricher, so a repeat is found only within one instance.
	 */
	private HashSet seenKeys = new HashSet();
	/**
	 * ConversationEntry built for the current line of the per-line loop; each iteration overwrites
	 * it.
	 */
	private ConversationEntry message;
	
	@Override
	public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {
		// new ArrayList copies the existing extension values, so the returned list holds the old
		// extensions first and new entries are appended after them.
		List pendingList = new ArrayList(notification.getExtensionValues());
		// On API 19 and below, when NotificationCompat.isGroupSummary accepts this notification, every snippet from the same
		// package is taken off its card through the controller's removeSnippet.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && notification instanceof StatusBarEntry && NotificationCompat.isGroupSummary(((StatusBarEntry)notification).statusBarNotification.getNotification())) {			
			// Each card's snippets are matched by the package name of their underlying status-bar
			// entry.
			for(CardController group : controller.getGroups() ) {
				for (SnippetController record :group.getSnippets()) {
					if(notification.getPackageName().equals(record.getNotification().getEntry().getPackageName()))
						controller.removeSnippet(group, record);
				}
			}	
		}
		else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && notification instanceof StatusBarEntry) {
			// Pending listeners are checked before active ones. The first StatusBarEntry from the
			// same package that NotificationCompat.isGroupSummary accepts ends enrichment, with only a Placeholder appended.
			for(BaseNotification pendingNotification : ObserverRegistry.getPendingListeners()){
				if(pendingNotification instanceof StatusBarEntry) {
					StatusBarEntry statusBarEntry = (StatusBarEntry) pendingNotification;
					if(notification.getPackageName().equals(statusBarEntry.getPackageName()) && NotificationCompat.isGroupSummary(
							statusBarEntry.statusBarNotification.getNotification())){
						Placeholder placeholderEntry = new Placeholder();
						pendingList.add(placeholderEntry);
						return pendingList;
					}
				}					
			}
			// Reached only when no pending listener matched; active listeners get the same package
			// and group-summary test.
			for(BaseNotification pendingNotification : ObserverRegistry.getListeners()){
				if(pendingNotification instanceof StatusBarEntry) {
					StatusBarEntry statusBarEntry = (StatusBarEntry) pendingNotification;
					if(notification.getPackageName().equals(statusBarEntry.getPackageName()) && NotificationCompat.isGroupSummary(
							statusBarEntry.statusBarNotification.getNotification())){
						Placeholder placeholderEntry = new Placeholder();
						pendingList.add(placeholderEntry);
						return pendingList;
					}
				}					
			}
		}
		// Callers get null rather than a list for anything that is not a StatusBarEntry, and for a
		// StatusBarEntry that lacks a NotificationInfo extension.
		if (!(notification instanceof StatusBarEntry))
			return  null;		
		else {
			StatusBarEntry statusBarEntry = (StatusBarEntry) notification;
			Log.i(SoundTags.TAG, "Enriching notification with title" + statusBarEntry.statusBarNotification.getNotification().extras.get("android.title"));
			ConversationEntry messageEntry;
			if (!notification.hasExtension(NotificationInfo.class)) {
				return null;
			} else {			
				Bundle notificationExtras = statusBarEntry.statusBarNotification.getNotification().extras;
				String contactTitle = null;
				// API 19 and below: every line of the notification is parsed and sent on its own.
				if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {		
					if(notificationExtras.get("android.people")!=null){
						String[] people = (String[])notificationExtras.get("android.people");
						// Only the first URI in android.people is resolved, and its contact name
						// becomes contactTitle, which resolveSenders stores as the newest sender.
						contactTitle = ContactLookup.getContactByUri(context,  Uri.parse(people[0])).name;
					}
					CharSequence[] messages;
					// Multi-line notifications carry android.textLines; otherwise the single
					// android.text is wrapped in a one-element array so the loop below has one
					// line.
					if(notificationExtras.get("android.textLines") != null)
						messages = (CharSequence[])notificationExtras.get("android.textLines");
					else
						messages = new String[]{notificationExtras.get("android.text").toString()};
					// Both arrays have the same length as messages, with the last slot set to the
					// current notification, and both calls append the current time or sender to
					// CardHelper's history.
					Date[] dates = resolveDates(messages, notification, context);
					String[] senders = resolveSenders(messages, contactTitle, context);
					for(int i = 0; i < messages.length; i++) {
						String content = messages[i].toString();
						String sender;
						String message;
						boolean hasTitle = true;
						// Each line gets its own wrapper, so its extensions stay apart from those
						// of the other lines.
						BaseNotification decoratedNotification = new WrappedNotification(notification);
						// A title other than "Whatsapp" (in any case) is taken as the sender.
						// Otherwise each line must have the form "sender: text".
						if(notificationExtras.get("android.title") != null && !notificationExtras.get("android.title").toString().equalsIgnoreCase("Whatsapp")){
							sender= notificationExtras.get("android.title").toString();
							message = content;
						}
						else {
							hasTitle = false;
							// A line without a ':', such as a summary line, carries no message.
							if (content.indexOf(':') < 0)
								continue;
							sender= content.substring(0, content.indexOf(':'));
							message = content.substring(content.indexOf(':') + 1);
						}
						sender = sender.trim();
						message = message.trim();
						Group contactGroupEntry = null;
						// Example: sender "Me @ Team" gives contactTitle "Team" after trimming,
						// sender "Me", entry text "Me: hi" and a RecipientGroup keyed and named
						// "Team".
						if (sender.contains("@ ")) {
							contactTitle = sender.substring(sender.indexOf("@ ") + 1);
							sender = sender.substring(0, sender.indexOf("@ " ));
							this.message = new ConversationEntry(sender.trim() + ": " + message.trim(), contactTitle.trim(), null, dates[i], ConversationType.GROUP_PERSONAL);
							contactGroupEntry = new Group(new RecipientGroup(
									contactTitle.trim(), contactTitle.trim()));
							decoratedNotification.addExtension(contactGroupEntry);
							// The group is put on the original notification as well as on the
							// wrapper.
							notification.addExtension(contactGroupEntry);
							decoratedNotification.addExtension(this.message);
						}
						else if(message.contains(":") && hasTitle){
							// With a real title, text that still contains ':' is treated as a
							// group message; without a title, the first ':' was already used to
							// split off the sender.
							this.message = new ConversationEntry(message, sender, null, dates[i], ConversationType.GROUP_PERSONAL);
							decoratedNotification.addExtension(this.message);
						}
						else {
							this.message = new ConversationEntry(message, sender, null, dates[i], ConversationType.DIRECT_PERSONAL);
							decoratedNotification.addExtension(this.message);
						}
						// Each wrapped line goes to the sink at once with the flag true, before
						// this method returns.
						sink.processNotification(decoratedNotification, true);
					}
					// After the loop, the original notification receives only a Placeholder, which
					// is added both to the returned list and to its own extensions.
					Placeholder placeholderEntry = new Placeholder();
					pendingList.add(placeholderEntry);
					notification.addExtension(placeholderEntry);
				} else {
					// Newer APIs: because of short-circuiting, isFirstSeen runs only when
					// android.textLines is absent, and that call records the hash as a side
					// effect.
					if(notificationExtras.containsKey("android.textLines") || !isFirstSeen(context, statusBarEntry)){
						Placeholder placeholderEntry = new Placeholder();
						pendingList.add(placeholderEntry);
						notification.addExtension(placeholderEntry);
					} else {
						// Objects.toString turns a missing android.text into null.
						String text = Objects.toString(notificationExtras.getCharSequence("android.text"), null);
						String[] people = (String[])notificationExtras.get("android.people");
						contactTitle = notificationExtras.get("android.title").toString();
						String senderName;
						// The sender comes from the first android.people URI when present;
						// otherwise it is the tag's text before its first '@'.
						if(people!=null && people.length > 0 ){
							Uri uri =  Uri.parse(people[0]);
							senderName = ContactLookup.getContactByUri(context, uri).name;
						}
						else{
							if(((StatusBarEntry)notification).statusBarNotification.getTag()!=null){
								senderName=((StatusBarEntry)notification).statusBarNotification.getTag().substring(0, ((StatusBarEntry)notification).statusBarNotification.getTag().indexOf("@"));
							}
							else
								senderName = null;
						}
						// Example: title "Me@Team" gives senderName "Me", text "Me: hi" and group
						// "Team"; this branch replaces any name found above.
						if(contactTitle.contains("@")){
							senderName = contactTitle.substring(0, contactTitle.indexOf("@"));
							messageEntry = new ConversationEntry( senderName + ": " + text, senderName, null,
									notification.getTime(), ConversationType.GROUP_PERSONAL);
							Group contactGroupEntry = new Group(new RecipientGroup(
									contactTitle.substring(contactTitle.indexOf("@") + 1).trim(), contactTitle.substring(contactTitle.indexOf("@") + 1).trim()));
							pendingList.add(contactGroupEntry);
							notification.addExtension(contactGroupEntry);
						} 
						else if(text.contains(":") && !notificationExtras.containsKey("android.people")){
							// Without android.people, text like "Me: hi" is taken as a group
							// message from "Me", and the title becomes the group's key and name.
							senderName = text.substring(0, text.indexOf(":"));
							messageEntry = new ConversationEntry(text, senderName, null,
									notification.getTime(), ConversationType.GROUP_PERSONAL);
							Group contactGroupEntry = new Group(new RecipientGroup(
									contactTitle, contactTitle));
							pendingList.add(contactGroupEntry);
							notification.addExtension(contactGroupEntry);

						}
						else {
							// Direct message: the title is the conversation name, and senderName,
							// which may be null, is passed as the third argument.
							messageEntry = new ConversationEntry(text, contactTitle, senderName,
									notification.getTime(), ConversationType.DIRECT_PERSONAL);
						}
						// The message entry comes after any group entry, so the list ends with the
						// group and then the message.
						pendingList.add(messageEntry);
						notification.addExtension(messageEntry);
					}
				}
			}
		}		
		return pendingList;
	}	

	/**
	 * Returns true the first time a hash is met and records it, and false afterwards; synchronized
	 * so the lookup and the add happen as one step.
	 */
	public synchronized boolean isFirstSeen(Context context, StatusBarEntry sbn) {
		boolean val = false;
		MessageHasher hasher;
		String hash = null;
		try {
			hasher = new MessageHasher(context);
			hash = hasher.hash(sbn);
		} catch (NoSuchAlgorithmException e) {			
			e.printStackTrace();
		} 
		if(seenKeys.contains(hash)) {
			val = false;
		} else {
			val = true;
			seenKeys.add(hash);
		}
		return val;
	}
	
	/**
	 * Builds one sender per line, newest last. messages must be non-empty, since the last slot is
	 * written directly. Older slots are filled backward from the second-to-last history entry,
	 * after the current sender (or "-1" for null) has been saved. Example with 3 lines and history
	 * [A, -1, B]: the output is [A, null, B].
	 */
	public String[] resolveSenders(CharSequence messages[], String sbnName, Context context){
		String[] outputSenders = new String[messages.length];
		outputSenders[messages.length-1] = sbnName;
		if(sbnName!=null)
			CardHelper.save(sbnName, context);
		else
			CardHelper.save("-1", context);
		List<String> sbnSenderList = CardHelper.getSenders(context);
		int j = sbnSenderList.size()-2;
		for(int i=messages.length-2; i>=0; i--){
			if(j>=0 && !sbnSenderList.get(j).equals("-1"))
				outputSenders[i] = sbnSenderList.get(j);
			else
				outputSenders[i] = null;
			j--;
		}
		return outputSenders;
	}
	
	/**
	 * Builds one date per line, newest last, after saving the current time. It sorts the stored
	 * millisecond strings and fills older lines backward from the second-to-last one. When history
	 * runs out, a line copies the date of the line after it. Example with 3 lines and sorted
	 * history [100, 200]: dates[1] is 100, and dates[0] copies it.
	 */
	public Date[] resolveDates(CharSequence messages[], BaseNotification notification, Context context){
		Date[] dates = new Date[messages.length];
		dates[messages.length-1] = notification.getTime();
		CardHelper.save(notification.getTime(), context);
		List<String> sbnDateList = CardHelper.getDates(context);
		// TimestampComparator orders by digits only, so the largest stored value ends up last.
		Collections.sort(sbnDateList, new TimestampComparator(this));
		int j = sbnDateList.size()-2;
		for(int i=messages.length-2; i>=0; i--){
			if(j>=0)
				dates[i] = new Date(Long.parseLong(sbnDateList.get(j)));
			else 
				dates[i]=dates[i+1];
			j--;
		}
		return dates;
	}
}
