/*
 * Attaches the importance settings group and the evaluated priority to every notification. Status
 * bar entries judged PRIORITY_FALSE that carry no Placeholder are also handed to CardHelper's
 * low-priority handling. ImportanceFilter supplies both the settings and the evaluation. The
 * returned list holds the settings group followed by the priority ValueExtension.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.util.Log;

import in.portkey.c.Conclusion;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.GroupedListExtension;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.StatusBarEntry;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.importance.ImportanceFilter;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.importance.PriorityCondition;
import in.portkey.filter.helper.CardHelper;

import java.util.ArrayList;
import java.util.List;

public class PriorityEnricher extends Enricher {
    ImportanceFilter priorityProvider;

    public PriorityEnricher(ImportanceFilter priorityProvider) {
        this.priorityProvider = priorityProvider;

    }

    @Override
    public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {
        List extensions = new ArrayList<>();

        GroupedListExtension group = priorityProvider.getImportance().getSettings();
        extensions.add(group);
        notification.addExtension(group);

        // The conclusion's outcome is cast to PriorityCondition, so any other outcome type throws
        // ClassCastException. The same priority is read three times: for the log, for the
        // extension and for the low-priority test.
        Conclusion conclusionTuple = priorityProvider.evaluate(notification);
        Log.i("priority", "Assigned priority to notification with title " + notification.toString() + ":" + ((PriorityCondition) conclusionTuple.getOutcome()).getPriority().toString());

        ValueExtension valueExtension = new ValueExtension(((PriorityCondition) conclusionTuple.getOutcome()).getPriority());

        //Add extensions to extension set
        notification.addExtension(valueExtension);
        // A notification carrying a Placeholder is never passed to low-priority handling, even
        // when its priority is PRIORITY_FALSE.
        if (!notification.hasExtension(Placeholder.class)) {
            if (notification instanceof StatusBarEntry && ((PriorityCondition) conclusionTuple.getOutcome()).getPriority().equals(Priority.PRIORITY_FALSE)) {
                CardHelper.handleLowPriority((StatusBarEntry) notification, context);
            }
        }
        extensions.add(valueExtension);

        // Return a list of extensions that were added to notification
        return extensions;
    }
}
