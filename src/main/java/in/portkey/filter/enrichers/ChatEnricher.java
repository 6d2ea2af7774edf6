/*
 * Turns a chat-style status bar notification into ConversationEntry extensions. A big-text
 * notification yields one entry on the notification itself. Its sender comes from the first
 * EXTRA_PEOPLE entry or, when there are no people, from a contact lookup by title. Otherwise each
 * EXTRA_TEXT_LINES line is split into participant and message, wrapped in its own
 * WrappedNotification and sent straight to the sink. The wrapped lines are then collected into a
 * ListExtension on the parent. Input that is not a status bar entry returns null rather than an
 * empty list, so callers must handle both.
 */
package in.portkey.filter.enrichers;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationEntry;
import in.portkey.filter.e.ConversationType;
import in.portkey.filter.e.ListExtension;
import in.portkey.filter.e.Recipient;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.helper.ContactLookup;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ChatEnricher extends Enricher {
    @Override
    public List enrich(Context context, NotificationController controller, final BaseNotification notification, List previousNotifications, NotificationSink sink) {
        List extensions = new ArrayList<>();

        Log.i(ShadePanelController.TAG, "Enriching notification with " + getClass());
        if (!(notification instanceof StatusBarEntry)) {
            return null;
        }
        Notification androidNotification = ((StatusBarEntry) notification).statusBarNotification.getNotification();

        Bundle extras = androidNotification.extras;

        if (extras.get(Notification.EXTRA_BIG_TEXT) != null) {

            // Title and text are dereferenced directly, so each must be set on a big-text
            // notification; the summary may be missing.
            String conversationTitle = extras.get(Notification.EXTRA_TITLE).toString();
            final String message = extras.get(Notification.EXTRA_TEXT).toString().trim();
            String summary = Objects.toString(extras.get(Notification.EXTRA_SUMMARY_TEXT), null);
            String title = extras.get(Notification.EXTRA_TITLE).toString();
            String bigText = extras.get(Notification.EXTRA_BIG_TEXT).toString().trim();

            String[] people = (String[]) extras.get(Notification.EXTRA_PEOPLE);


            ConversationEntry conversationEntry = null;

            if (people != null && people.length > 0) {

                String number;
                // A "tel" URI carries the number directly: the "tel:" prefix is removed and the
                // rest URL-decoded, so "tel:%2B4412" becomes "+4412". Any other string is parsed
                // as a contact URI and the contact's number is used.
                if (people[0].startsWith("tel")) {

                    number = URLDecoder.decode(people[0].replaceFirst("tel:", ""));
                } else {

                    Recipient recipient = ContactLookup.getContactByUri(context, Uri.parse(people[0]));

                    number = recipient.number;
                }
                // A number made only of digits and dashes, with an optional leading plus, keeps
                // the title as label and the number as address. For example "+1-555" matches,
                // while "Alice" does not; a non-matching value becomes the label and the address
                // is null.
                if (number.matches("\\+?[\\d\\-]+")) {
                    conversationEntry = new ConversationEntry(message, conversationTitle, number, notification.getTime(), ConversationType.DIRECT_PERSONAL);
                } else {
                    conversationEntry = new ConversationEntry(message, number, null, notification.getTime(), ConversationType.DIRECT_PERSONAL);
                }


            } else {
                // Without people, the title is looked up as a contact name. A match gives a direct
                // personal entry with the contact's number, otherwise the type is UNKNOWN. In this
                // branch the big text, not the plain text, is the message.
                Recipient contact = ContactLookup.getContactByName(context, title);
                if (contact != null) {
                    conversationEntry = new ConversationEntry(bigText, title, contact.number, notification.getTime(), ConversationType.DIRECT_PERSONAL);

                } else {
                    conversationEntry = new ConversationEntry(bigText, title, null, notification.getTime(), ConversationType.UNKNOWN);
                }
            }
            extensions.add(conversationEntry);
            notification.addExtension(conversationEntry);

        } else {

            // Collect all the text messages
            String message = extras.get(Notification.EXTRA_TEXT).toString();
            final CharSequence[] extraTextLines = (CharSequence[]) extras.get(Notification.EXTRA_TEXT_LINES);
            List<String> messages = new ArrayList<>();
            List<String> participants = new ArrayList<>();
            // This branch requires EXTRA_TEXT_LINES to be present, because the array is iterated
            // directly.
            for (CharSequence textLine : extraTextLines) {
                if (textLine instanceof SpannableString) {
                    SpannableString sString = (SpannableString) textLine;
                    Object[] spans = sString.getSpans(0, textLine.length(), Object.class);
                    // Each line must be a SpannableString with exactly two spans. Anything else
                    // aborts with an Error rather than an Exception, so catch (Exception) handlers
                    // do not intercept it.
                    if (spans.length != 2) {
                        throw new Error("Expected two spans");
                    }
                    // The first span transition ends the sender part. If the first span covers
                    // "Ann, Bob" in "Ann, Bob Hi", the participant is "Ann, Bob" and the message
                    // is " Hi", keeping its leading space.
                    int indexOfSpaceBeforeMessageStart = sString.nextSpanTransition(0, sString.length(), Object.class);
                    String participant = sString.subSequence(0, indexOfSpaceBeforeMessageStart).toString();
                    // The participant is cut at its first comma, so "Ann, Bob" becomes "Ann". A
                    // comma at index 0 is left in place, because the check needs a positive index.
                    if (participant.indexOf(",") > 0) {
                        participant = participant.substring(0, participant.indexOf(","));
                    }
                    String lineMessage = sString.subSequence(indexOfSpaceBeforeMessageStart, sString.length()).toString();

                    // Lines whose participant matches the count-summary pattern (digits, then
                    // "new", then the fixed word) are dropped from both lists together, so
                    // messages and participants stay aligned index by index.
                    if (!participant.matches("\\d+\\s*new\\s*Hangouts?")) {
                        participants.add(participant);
                        messages.add(lineMessage);
                    }
                } else {
                    throw new Error("Expected spannable string");
                }

            }
            String summary = Objects.toString(extras.get(Notification.EXTRA_SUMMARY_TEXT), null);
            String title = extras.get(Notification.EXTRA_TITLE).toString();

            String[] people = (String[]) extras.get(Notification.EXTRA_PEOPLE);
            // Maps contact id to the decoded number for each "tel" person that resolves to a
            // contact. People that are not tel URIs, or that match no contact, are skipped. A
            // later person with the same contact id overwrites the earlier number.
            Map<Long, String> recipientNumbers = new HashMap<>();
            if (people != null) {
                for (String person : people) {
                    if (person.startsWith("tel")) {
                        Recipient recipient = ContactLookup.getContactByNumber(context, URLDecoder.decode(person.replaceFirst("tel:", "")
                        ));
                        if (recipient != null) {
                            recipientNumbers.put(recipient.contactId, URLDecoder.decode(person.replaceFirst("tel:", "")));

                        }
                    }
                }
            }

            List<BaseNotification> wrappedNotifications = new ArrayList<>();
            // Entry i pairs messages[i] with participants[i].
            for (int i = 0; i < messages.size(); i++) {
                WrappedNotification wrappedNotification = new WrappedNotification(notification);
                ConversationEntry conversationEntry;
                String messageString = messages.get(i);
                Recipient contact = ContactLookup.getContactByName(context, participants.get(i));

                // A participant that looks like a phone number, or that is a known contact, is a
                // direct personal chat. For a known contact the address comes from
                // recipientNumbers by contact id, and it is null when EXTRA_PEOPLE had no tel
                // entry for that contact. For an unknown number string the address is the string
                // itself.
                if (participants.get(i).matches("\\+?[\\d\\-]+") || contact != null) {
                    String number = participants.get(i);
                    if (contact != null) {

                        number = recipientNumbers.get(contact.contactId);
                    }
                    conversationEntry = new ConversationEntry(messageString, participants.get(i), number, notification.getTime(), ConversationType.DIRECT_PERSONAL);
                } else {
                    // Names containing a space are treated as individuals
                    if (participants.get(i).trim().contains(" ")) {
                        conversationEntry = new ConversationEntry(messageString, participants.get(i), null, notification.getTime(), ConversationType.DIRECT_PERSONAL);
                    } else {
                        conversationEntry = new ConversationEntry(messageString, participants.get(i), null, notification.getTime(), ConversationType.UNKNOWN);
                    }

                }
                wrappedNotification.addExtension(conversationEntry);

                // Each wrapped message goes to the sink as soon as it is built, so
                // sub-notifications are processed before the parent gets its ListExtension.
                wrappedNotifications.add(wrappedNotification);


                // As we now have separated notification per message - signal sink to process them


                sink.processNotification(wrappedNotification, true);

            }
            // Finally set the list extension signalling sub-notifications on this notification

            ListExtension listExtension = new ListExtension(wrappedNotifications);
            // The list holds the wrapped notifications in line order. SnippetEnricher gives a
            // parent that carries a ListExtension only an EmptySnippet.
            extensions.add(listExtension);
            notification.addExtension(listExtension);

        }


        // The list holds one ConversationEntry in the big-text path and one ListExtension in the
        // text-lines path.
        return extensions;
    }
}
