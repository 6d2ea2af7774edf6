/*
 * Computes a content hash with MessageHasher and stores it as a TextExtension. SnippetEnricher
 * later checks that hash against its snippet store and creates no snippet when the store reports
 * it as swiped. Exactly one source is hashed per call. The returned list holds the new extension,
 * or is empty when no hash was produced.
 */
package in.portkey.filter.enrichers;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.CallEntry;
import in.portkey.filter.e.ConversationEntry;
import in.portkey.filter.e.EmailMessage;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.TextExtension;
import in.portkey.filter.helper.MessageHasher;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Attaches a TextExtension holding a hash of the content, taken from the most specific extension
 * present. The order is EmailMessage, then ConversationEntry, then CallEntry, else the raw status bar
 * entry.
 */
public class HashEnricher extends Enricher {
    @Override
    public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {
        List extensions = new ArrayList<>();
        String hash = null;
        try {
            if (notification.hasExtension(EmailMessage.class)) {
                EmailMessage message = (EmailMessage) notification.getExtension(EmailMessage.class);
                // An email hashes its address, headline, body and timestamp text, so the timestamp
                // is part of the hashed input.
                hash = new MessageHasher(context).hash(message.email, message.headline, message.body, message.timestamp.toString());
            } else {
                if (notification.hasExtension(ConversationEntry.class)) {
                    ConversationEntry conversation = (ConversationEntry) notification.getExtension(ConversationEntry.class);
                    hash = new MessageHasher(context).hash(conversation.label, conversation.address, conversation.text, conversation.date.toString());
                } else {
                    if (notification.hasExtension(CallEntry.class)) {
                        CallEntry calls = (CallEntry) notification.getExtension(CallEntry.class);
                        // Call dates are appended in iteration order, so the hash depends on the
                        // order of callDates as well as their values.
                        Iterator iterator = calls.callDates.iterator();
                        String callDates = null;
                        while (iterator.hasNext()) {
                            callDates = callDates + ((Date) iterator.next()).toString();
                        }
                        // The contact id, number and call type become strings by appending "", so
                        // a null number is hashed as the text "null" instead of throwing.
                        hash = new MessageHasher(context).hash(calls.contactId + "", calls.number + "", calls.callType + "", callDates);
                    } else {
                        hash = new MessageHasher(context).hash((StatusBarEntry) notification);
                    }
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // A missing digest algorithm is printed and reported to Crashlytics. The hash stays
            // null, so no extension is attached and an empty list is returned.
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        TextExtension textExtension = null;
        if (hash != null) {

            textExtension = new TextExtension(hash);
            extensions.add(textExtension);

        }
        if (textExtension != null)
            notification.addExtension(textExtension);

        return extensions;
    }
}
