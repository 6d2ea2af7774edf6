/*
 * Runs a notification through three stages of enrichers, each given the shared context, controller
 * and sink. First the app-specific enricher chosen by the package name in the NotificationInfo
 * extension, then the general enrichers until none of them changes the extension array, then every
 * fallback enricher in list order. A failing enricher is logged and skipped, so later ones and
 * later stages still run. The stage collections are filled once in the constructor and only read
 * by enrich.
 */
package in.portkey.filter.controller;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.d.SwipedNotificationsDb;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.enrichers.ChatEnricher;
import in.portkey.filter.enrichers.ContactEnricher;
import in.portkey.filter.enrichers.Enricher;
import in.portkey.filter.enrichers.GroupEnricher;
import in.portkey.filter.enrichers.HtcSmsEnricher;
import in.portkey.filter.enrichers.MessageEnricher;
import in.portkey.filter.enrichers.PersonEnricher;
import in.portkey.filter.enrichers.PriorityEnricher;
import in.portkey.filter.enrichers.SoundEnricher;
import in.portkey.filter.enrichers.CategoryEnricher;
import in.portkey.filter.enrichers.ShownEnricher;
import in.portkey.filter.enrichers.SmsEnricher;
import in.portkey.filter.enrichers.SnippetEnricher;
import in.portkey.filter.enrichers.HashEnricher;
import in.portkey.filter.enrichers.StaleSnippetRemover;
import in.portkey.filter.importance.ImportanceFilter;
import in.portkey.filter.helper.registry.ObserverRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NotificationEnricher {
    Context context;
    NotificationController controller;

    /**
     * Maps a package name to that app's single enricher; packages not listed get no app-specific
     * stage.
     */
    HashMap enrichers;

    List generalEnrichers;

    List fallbackEnrichers;

    ImportanceFilter settings;

    public NotificationEnricher(Context context, NotificationController controller, ImportanceFilter settings) {
        // Clears every registered observer, so constructing another enricher discards observers
        // registered before it.
        ObserverRegistry.clearAll();
        enrichers = new HashMap();
        enrichers.put("com.google.android.dialer", new PersonEnricher());
        enrichers.put("com.android.server.telecom", new PersonEnricher());
        enrichers.put("com.android.phone", new PersonEnricher());
        enrichers.put("com.google.android.gm", new MessageEnricher());
        enrichers.put("com.google.android.talk", new ChatEnricher());
        enrichers.put("com.whatsapp", new in.portkey.filter.enrichers.NotificationEnricher());
        enrichers.put("com.google.android.apps.messaging", new SmsEnricher());
        enrichers.put("com.android.mms", new SmsEnricher());
        enrichers.put("com.htc.sense.mms", new HtcSmsEnricher());


        // Enrichers that are rerun when one of them changes the extensions; see the loop in
        // enrich.
        generalEnrichers = new ArrayList();
        generalEnrichers.add(new ContactEnricher());

        // Run once each per enrich, in this order; each sees the extensions left by those before
        // it, so reordering changes their input.
        fallbackEnrichers = new ArrayList();
        fallbackEnrichers.add(new HashEnricher());
        fallbackEnrichers.add(new StaleSnippetRemover());
        fallbackEnrichers.add(new CategoryEnricher());
        fallbackEnrichers.add(new ShownEnricher());
        this.settings = settings;
        fallbackEnrichers.add(new PriorityEnricher(settings));
        fallbackEnrichers.add(new SnippetEnricher(new SwipedNotificationsDb(context)));
        fallbackEnrichers.add(new SoundEnricher());
        fallbackEnrichers.add(new GroupEnricher());

        this.context = context;
        this.controller = controller;
    }


    public synchronized void enrich(BaseNotification notification, NotificationSink sink) {
        // General enrichers that changed the notification during this call; a new set for every
        // call.
        Set seen = new HashSet();
        NotificationInfo info = (NotificationInfo) notification.getExtension(NotificationInfo.class);
        // Without a NotificationInfo extension the app-specific stage is skipped entirely.
        if (info != null) {
            Enricher enricher = (Enricher) enrichers.get(info.packageName);
            if (enricher != null) {
                try {
                    Log.i("enricher", String.format("Attempting enriching using app specific enricher:" + enricher.getClass().toString()));
                    enricher.enrich(context, controller, notification, null, sink);
                } catch (Throwable t) {
                    t.printStackTrace();
                    Log.e("enricher", String.format("Error enriching using app specific enricher:" + enricher.getClass().toString()));
                    Crashlytics.logException(t);
                }
            }
        }

        // Restart the general enrichers whenever one of them changes the extensions.
        boolean cont;
        // A changing enricher is marked seen and the scan restarts from the first; seen ones are
        // skipped, so N general enrichers cause at most N restarts. With ContactEnricher alone, a
        // change gives one restart with nothing left to run, and no change ends after one pass.
        do {
            cont = false;
            Iterator generalEnrichIterator = generalEnrichers.iterator();
            while (generalEnrichIterator.hasNext()) {
                Enricher generalEnricher = (Enricher) generalEnrichIterator.next();
                if (!seen.contains(generalEnricher)) {

                    NotificationExtension[] extensionsBefore = java.util.Arrays.copyOf(notification.getExtensions(), notification.getExtensions().length);
                    try {
                        Log.i("enricher", String.format("Attempting enriching using app specific enricher:" + generalEnricher.getClass().toString()));
                        generalEnricher.enrich(context, controller, notification, null, sink);
                        // Arrays.equals compares element by element with equals, so a change means
                        // a different length or an unequal element at some index.
                        if (!java.util.Arrays.equals(extensionsBefore, notification.getExtensions())) {
                            seen.add(generalEnricher);
                            cont = true;
                            break;
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                        Log.e("enricher", String.format("Error enriching using app specific enricher:" + generalEnricher.getClass().toString()));
                        Crashlytics.logException(t);
                    }
                }
            }

        }
        while (cont);


        // Fallbacks run even when earlier stages threw.
        Iterator fallbackEnrichIterator = fallbackEnrichers.iterator();
        while (fallbackEnrichIterator.hasNext()) {
            Enricher nextEnricher = (Enricher) fallbackEnrichIterator.next();
            try {
                Log.i("enricher", String.format("Attempting enriching using app specific enricher:" + nextEnricher.getClass().toString()));
                nextEnricher.enrich(context, controller, notification, null, sink);

            } catch (Throwable t) {
                t.printStackTrace();
                Log.e("enricher", String.format("Error enriching using app specific enricher:" + nextEnricher.getClass().toString()));
                Crashlytics.logException(t);
            }
        }

    }
}
