/*
 * Decides whether to play effects for the snippet most recently appended to the current group, so
 * it must run after that snippet is added. The last snippet's notification picks one of two paths.
 * If it carries a Placeholder, all groups are scanned for a recent PRIORITY_TRUE snippet from the
 * same package. Otherwise the snippet is judged on its own priority and controller. It always
 * returns an empty list.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.util.Log;

import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.Lifecycle;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.importance.Priority;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SoundEnricher extends Enricher {
    public SoundEnricher() {
    }

    /**
     * True only when the notification carries a ValueExtension equal to PRIORITY_TRUE. A
     * notification with no ValueExtension counts as false.
     */
    private boolean isPriorityTrue(SnippetController controller) {
        BaseNotification notification = controller.getNotification().getEntry();
        if (notification.hasExtension(ValueExtension.class) && ((ValueExtension) notification.getExtension(ValueExtension.class)).getValue().equals(Priority.PRIORITY_TRUE)) {
            return true;
        }
        return false;
    }

    @Override
    public List enrich(Context context, NotificationController controller, BaseNotification notification, List previousNotifications, NotificationSink sink) {


        List list = new ArrayList<>();
        // An empty current group means no snippet was just added, so no effects play.
        if (controller.getCurrentGroup().getSnippets().size() > 0) {
            SnippetController lastSnippet = controller.getCurrentGroup().getSnippets().get(controller.getCurrentGroup().getSnippets().size() - 1);
            BaseNotification lastNotification = lastSnippet.getNotification().getEntry();
            // A placeholder parent is not judged by its own priority; the groups are scanned
            // instead.
            if (lastNotification.hasExtension(Placeholder.class)) {
                boolean found = false;
                Iterator iterator = controller.getGroups().iterator();
                while (iterator.hasNext()) {
                    CardController cardController = (CardController) iterator.next();
                    for (SnippetController existingSnippetController : cardController.getSnippets()) {


                        if (isPriorityTrue(existingSnippetController)) {
                            if (existingSnippetController.getNotification().getEntry().getPackageName().equals(lastNotification.getPackageName())) {
                                Log.i("sounds", "notification added" + (System.currentTimeMillis() - existingSnippetController.getNotification().getTimestamp()) + " ms ago");
                                // The window is 3000 ms: a match added 1200 ms ago triggers, while
                                // one added 3500 ms ago does not and the scan continues. The first
                                // match inside the window ends both loops, so effects play at most
                                // once per call.
                                if (System.currentTimeMillis() - existingSnippetController.getNotification().getTimestamp() < 3000) {
                                    Lifecycle controllerAlt = existingSnippetController.getNotification().createController(context);
                                    // Here effects play when the matching snippet's controller is
                                    // missing or inactive, the reverse of the condition on the
                                    // direct path.
                                    if (controllerAlt == null || !controllerAlt.isActive()) {
                                        Log.i("sounds", "Starting  effects non direct" + lastSnippet.getNotification().getEntry().getPackageName());
                                        lastSnippet.playEffects();
                                    } else {
                                        Log.i("sounds", "Not playing non direct sound - since directly available");
                                    }
                                    found = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            } else {
                // A regular snippet plays only when it is PRIORITY_TRUE and its newly created
                // controller exists and is active.
                if (isPriorityTrue(lastSnippet)) {
                    Lifecycle controllerAlt = lastSnippet.getNotification().createController(context);
                    if (controllerAlt != null && controllerAlt.isActive()) {
                        Log.i("sounds", "Starting effects directly" + lastSnippet.getNotification().getEntry().getPackageName());
                        lastSnippet.playEffects();
                    }
                }
            }
        }
        return list;
    }
}
