/*
 * Resolves the sender of a notification against the device contacts. enrich walks the
 * notification's extensions to the first SnippetSource, then tries ContactLookup by identity URI,
 * contact id, number, email and name, stopping at the first hit. A hit is wrapped in a
 * PrimaryEntry; otherwise the unresolved recipient is wrapped in a SecondaryEntry. The one entry
 * is both attached to the notification and returned, and the list is empty when no extension is a
 * SnippetSource.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.net.Uri;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.PrimaryEntry;
import in.portkey.filter.e.Recipient;
import in.portkey.filter.e.SecondaryEntry;
import in.portkey.filter.e.SnippetSource;
import in.portkey.filter.helper.ContactLookup;
import in.portkey.filter.helper.Converters;

import java.util.ArrayList;
import java.util.List;

/** 
 *  Resolves contacts.
 *  The recipient of the first snippet source of the notification is looked
 *  up by identity, contact id, number, email and name in turn, and the
 *  result is added to the notification instance.
 */
public class ContactEnricher extends Enricher {

	@Override
	public List<NotificationExtension>  enrich(Context context, NotificationController cardHandler,
			BaseNotification notification, List<BaseNotification> siblings, NotificationSink sink) {
	  ArrayList<NotificationExtension> futureEntries = new ArrayList<NotificationExtension>();
	  for (NotificationExtension extension : notification.getExtensionValues()) {
	    // Every path past this check ends in break, so at most one entry is produced however many
	    // snippet sources exist.
	    if (!(extension instanceof SnippetSource)) continue;
	    SnippetSource sourceEntry = (SnippetSource) extension;
	    Recipient rt = sourceEntry.toSnippet();

	    // If the address is already resolved it is enough to update
	    // number and email.
	    Recipient resolvedContact = null;
	    if (rt.identity != null) {
	      // The stored identity model is decoded into an Android Uri through Converters.modelToUri
	      // before the lookup.
	      resolvedContact = ContactLookup.getContactByUri(context,
	          (Uri) Converters.modelToUri.decode(rt.identity));
	      if (resolvedContact != null) {
	        // When the notification carries a number or email, it overwrites the value on the
	        // looked-up contact.
	        if (rt.number != null) {
	          resolvedContact.number = rt.number;
	        }
	        if (rt.email != null) {
	          resolvedContact.email = rt.email;
	        }
	        futureEntries.add(new PrimaryEntry(resolvedContact, sourceEntry));
	        break;
	      }
	    }
	    // Each later lookup runs only while resolvedContact is still null. For example, a failed
	    // identity lookup falls through to the contact id, and then to the number.
	    if (rt.contactId != null && resolvedContact == null) {
	      resolvedContact = ContactLookup.getContactById(context, rt.contactId);
	      if (resolvedContact != null) {
	        if (rt.number != null) {
	          resolvedContact.number = rt.number;
	        }
	        if (rt.email != null) {
	          resolvedContact.email = rt.email;
	        }
	        futureEntries.add(new PrimaryEntry(resolvedContact, sourceEntry));
	        break;
	      }
	    }
	    if (rt.number != null && resolvedContact == null) {
	      resolvedContact = ContactLookup.getContactByNumber(context, rt.number);
	      if (resolvedContact != null) {
	        // Only the email is carried over here, because the number is the one the match was
	        // made on.
	        if (rt.email != null) {
	          resolvedContact.email = rt.email;
	        }
	        futureEntries.add(new PrimaryEntry(resolvedContact, sourceEntry));
	        break;
	      }
	    }
	    if (rt.email != null && resolvedContact == null) {
	      resolvedContact = ContactLookup.getContactByEmail(context, rt.email);
	      // The email lookup mirrors the number case: only the notification's number is copied
	      // onto the match.
	      if (resolvedContact != null && rt.number != null) {
	        resolvedContact.number = rt.number;
	      }
	      if (resolvedContact != null) {
	        futureEntries.add(new PrimaryEntry(resolvedContact, sourceEntry));
	        break;
	      }
	    }
	    if (rt.name != null && resolvedContact == null) {
	      // A name match copies nothing from the notification.
	      resolvedContact = ContactLookup.getContactByName(context, rt.name);
	      if (resolvedContact != null) {
	        futureEntries.add(new PrimaryEntry(resolvedContact, sourceEntry));
	        break;
	      }
	    }
	    // Use as-is without contact info if resolving does not work
	    if (resolvedContact == null) {
	      // The raw recipient from the snippet source is kept, so the notification still gets an
	      // entry without contact data.
	      futureEntries.add(new SecondaryEntry(rt, sourceEntry));
	      break;
	    }
	  }

	  notification.addExtensions(futureEntries);
	  return futureEntries;
	}
}
