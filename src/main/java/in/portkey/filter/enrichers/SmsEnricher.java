/*
 * Converts a single-message SMS status bar notification into one ConversationEntry on the
 * notification itself. The sender's address comes from EXTRA_PEOPLE, from the number
 * SMSIntentReceiever recorded for the message text, or from a contact lookup by title. Inbox-style
 * notifications with EXTRA_TEXT_LINES only get a Placeholder and no sub-notifications. Input that
 * is not a status bar entry, or that has no NotificationInfo, returns null.
 */
package in.portkey.filter.enrichers;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.util.Log;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.ConversationEntry;
import in.portkey.filter.e.ConversationType;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.Recipient;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.helper.ContactLookup;
import in.portkey.filter.helper.SMSIntentReceiever;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SmsEnricher extends Enricher {
    Uri uri = null;

    @Override
    public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {
        List extensions = new ArrayList<>();
        Log.i(ShadePanelController.TAG, "Enriching notification with " + getClass());
        if (!(notification instanceof StatusBarEntry)) {
            return null;
        }
        StatusBarEntry statusBarEntry = (StatusBarEntry) notification;
        if (!notification.hasExtension(NotificationInfo.class)) {
            return null;
        }

        Notification androidNotification = statusBarEntry.statusBarNotification.getNotification();

        Bundle extras = androidNotification.extras;

        String[] people = (String[]) extras.get(Notification.EXTRA_PEOPLE);

        // Only the presence of the key is tested, so even a null lines value takes the Placeholder
        // path.
        if (extras.containsKey(Notification.EXTRA_TEXT_LINES)) {
            Placeholder placeHolder = new Placeholder();
            extensions.add(placeHolder);
            notification.addExtension(placeHolder);
        } else {

            String message = null;
            // EXTRA_TEXT takes precedence over EXTRA_BIG_TEXT. The chosen text is both the entry's
            // message and the lookup key into numbersByMessage, so it must equal the stored text
            // exactly to match.
            if (extras.get(Notification.EXTRA_TEXT) != null) {
                message = extras.get(Notification.EXTRA_TEXT).toString();
            }

            if (message == null &&
                    extras.get(Notification.EXTRA_BIG_TEXT) != null) {
                message = extras.get(Notification.EXTRA_BIG_TEXT).toString();
            }

            // A title is required; a missing EXTRA_TITLE throws NullPointerException here.
            String title = extras.get(Notification.EXTRA_TITLE).toString();
            ConversationEntry conversationEntry;
            if (people != null && people.length > 0) {
                String number;
                // A "tel" person is used directly after the prefix is removed and the rest
                // URL-decoded. Any other person is resolved as a contact URI. Its primary number
                // is replaced by the recorded number when one of the contact's aliases matches
                // that number under PhoneNumberUtils.compare.
                if (people[0].startsWith("tel")) {

                    number = URLDecoder.decode(people[0].replaceFirst("tel:", ""));
                } else {

                    Recipient recipient = ContactLookup.getContactByUri(context, Uri.parse(people[0]));
                    number = recipient.number;

                    List<String> aliases = Arrays.asList(recipient.aliases);
                    if (SMSIntentReceiever.numbersByMessage.containsKey(message)) {

                        for (String alias : aliases) {
                            if (PhoneNumberUtils.compare(alias,
                                    (String) SMSIntentReceiever.numbersByMessage.get(message))) {
                                number = (String) SMSIntentReceiever.numbersByMessage.get(message);
                            }
                        }
                    }

                }

                conversationEntry = new ConversationEntry(message, title, number, notification.getTime(), null, ConversationType.DIRECT_PERSONAL);
            } else {
                Recipient contact;
                // Without people, a number recorded for this exact message text is preferred for
                // the contact lookup; otherwise the title is looked up as a contact name. A found
                // contact gives DIRECT_PERSONAL with the contact's number; no contact gives
                // UNKNOWN with no address.
                if (SMSIntentReceiever.numbersByMessage.containsKey(message)) {
                    contact = ContactLookup.getContactByNumber(context, (String) SMSIntentReceiever.numbersByMessage.get(message));
                } else {
                    contact = ContactLookup.getContactByName(context, title);
                }
                if (contact != null) {
                    conversationEntry = new ConversationEntry(message, title, contact.number, notification.getTime(), ConversationType.DIRECT_PERSONAL);
                } else {
                    conversationEntry = new ConversationEntry(message, title, null, notification.getTime(), ConversationType.UNKNOWN);
                }
            }
            extensions.add(conversationEntry);

            notification.addExtension(conversationEntry);
        }
        return extensions;
    }

}
