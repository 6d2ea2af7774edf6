/*
 * Splits an SMS status bar notification into one WrappedNotification per message, each carrying a
 * ConversationEntry and sent to the sink, then marks the original with a Placeholder. Inbox-style
 * EXTRA_TEXT_LINES are split line by line into sender and text. Otherwise the big text, or the
 * text, is cut at span transitions, and all pieces share the sender resolved from EXTRA_PEOPLE.
 * Notifications that are not status bar entries, that lack NotificationInfo, or that have neither
 * text lines nor people get null back and no extensions.
 */
package in.portkey.filter.enrichers;

import android.app.Notification;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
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
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.helper.ContactLookup;
import in.portkey.filter.helper.SMSIntentReceiever;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HtcSmsEnricher extends Enricher {
    @Override
    public List enrich(Context context, NotificationController controller, final BaseNotification notification, List previousNotifications, NotificationSink sink) {
        List extensions = new ArrayList<>();
        Log.i(ShadePanelController.TAG, "Enriching notification with " + getClass());
        if (!(notification instanceof StatusBarEntry)) {
            return null;
        }
        StatusBarEntry statusBarEntry = (StatusBarEntry) notification;
        // Without a NotificationInfo extension already present, the notification is left untouched
        // and null is returned.
        if (!notification.hasExtension(NotificationInfo.class)) {
            return null;
        }

        Notification androidNotification = statusBarEntry.statusBarNotification.getNotification();

        Bundle extras = androidNotification.extras;

        String[] people = (String[]) extras.get(Notification.EXTRA_PEOPLE);
        String message = null;
        if (extras.get(Notification.EXTRA_TEXT) != null) {
            message = extras.get(Notification.EXTRA_TEXT).toString();
        }
        // The key must be present and its value non-null; a key holding null falls through to the
        // single-sender path.
        if (extras.containsKey(Notification.EXTRA_TEXT_LINES) && extras.get(Notification.EXTRA_TEXT_LINES) != null) {
            final CharSequence[] extraTextLines = (CharSequence[]) extras.get(Notification.EXTRA_TEXT_LINES);

            for (int i = 0; i < extraTextLines.length; i++) {
                WrappedNotification wrappedNotification = new WrappedNotification(notification);
                CharSequence textLine = extraTextLines[i];
                // Every line is cast to SpannableString, so a line of another CharSequence type
                // throws ClassCastException. The first span transition separates sender from
                // message, and the sender string is used as both label and address.
                SpannableString sString = (SpannableString) textLine;
                int indexOfSpaceBeforeMessageStart = sString.nextSpanTransition(0, sString.length(), Object.class);
                String participant = sString.subSequence(0, indexOfSpaceBeforeMessageStart).toString();
                String messageString = sString.subSequence(indexOfSpaceBeforeMessageStart, sString.length()).toString();
                ConversationEntry conversationEntry = new ConversationEntry(messageString, participant, participant, notification.getTime(), null, ConversationType.DIRECT_PERSONAL);

                wrappedNotification.addExtension(conversationEntry);

                sink.processNotification(wrappedNotification, true);
            }
            // The Placeholder on the parent gives it an EmptySnippet in SnippetEnricher and keeps
            // it out of low-priority handling in PriorityEnricher.
            Placeholder placeHolder = new Placeholder();
            extensions.add(placeHolder);
            notification.addExtension(placeHolder);
        } else {
            // EXTRA_TEXT wins over EXTRA_BIG_TEXT for message. This matters because message is
            // also the key into SMSIntentReceiever.numbersByMessage below.
            if (message == null &&
                    extras.get(Notification.EXTRA_BIG_TEXT) != null) {
                message = extras.get(Notification.EXTRA_BIG_TEXT).toString();
            }
            CharSequence bigText = (CharSequence) extras.get(Notification.EXTRA_BIG_TEXT);

            String title = extras.get(Notification.EXTRA_TITLE).toString();

            if (people != null && people.length > 0) {
                String number;
                if (people[0].startsWith("tel")) {

                    number = URLDecoder.decode(people[0].replaceFirst("tel:", ""));
                } else {

                    Recipient recipient = ContactLookup.getContactByUri(context, Uri.parse(people[0]));

                    number = recipient.number;

                    List<String> aliases = Arrays.asList(recipient.aliases);
                    // A number may be recorded for this exact message text. If that number matches
                    // one of the contact's aliases under PhoneNumberUtils.compare, it replaces the
                    // contact's primary number as the address.
                    if (SMSIntentReceiever.numbersByMessage.containsKey(message)) {

                        for (String alias : aliases) {
                            if (PhoneNumberUtils.compare(alias,
                                    (String) SMSIntentReceiever.numbersByMessage.get(message))) {
                                number = (String) SMSIntentReceiever.numbersByMessage.get(message);
                            }
                        }
                    }

                }

                // The big text, or the text when there is none, is read as a SpannableString; its
                // span transitions delimit the messages.
                SpannableString sString = SpannableString.valueOf(bigText != null ? bigText : message);

                // Segments run from one span transition to the next. With spans over [0,5) and
                // [5,9) in a 12-character text, the loop emits [0,5), then [5,9), then [9,12), and
                // stops when start and end both reach 12. A text with no spans becomes one
                // message.
                int endOfMessageOffset = sString.nextSpanTransition(0, sString.length(), Object.class);
                int startOfMessageOffset = 0;
                do {
                    WrappedNotification wrappedNotification = new WrappedNotification(notification);
                    String messageString = sString.subSequence(startOfMessageOffset, endOfMessageOffset).toString();
                    startOfMessageOffset = sString.nextSpanTransition(startOfMessageOffset, sString.length(), Object.class);
                    endOfMessageOffset = sString.nextSpanTransition(startOfMessageOffset, sString.length(), Object.class);
                    ConversationEntry conversationEntry = new ConversationEntry(messageString, title, number, notification.getTime(), null, ConversationType.DIRECT_PERSONAL);

                    wrappedNotification.addExtension(conversationEntry);

                    // As we now have separated notification per message - signal sink to process them


                    sink.processNotification(wrappedNotification, true);
                } while (startOfMessageOffset != endOfMessageOffset);
                Placeholder placeHolder = new Placeholder();
                extensions.add(placeHolder);
                notification.addExtension(placeHolder);
            } else {
                return null;
            }
        }
        return extensions;
    }

}
