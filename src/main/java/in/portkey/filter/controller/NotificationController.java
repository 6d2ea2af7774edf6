/*
 * Contract given to NotificationDispatcher and the enrichers for reading and changing the panel's
 * state: its indexed list of CardController groups, each holding SnippetController snippets, plus
 * opening and closing the panel, tracking, and access to the listener service, change provider,
 * event logger and sound player.
 */
package in.portkey.filter.controller;

import android.service.notification.StatusBarNotification;

import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.importance.ChangeProvider;
import in.portkey.filter.helper.EventLogger;
import in.portkey.filter.helper.SoundPlayer;

import java.util.ArrayList;

public interface NotificationController {

    public void openPanel();

    public void setListenerService(in.portkey.filter.service.NotificationListenerService listenerService);

    public void cancelNotification(StatusBarNotification statusBarNotification);

    public void dismissNotification(BaseNotification notification);

    void dropGroup(CardController group);

    void addGroupAt(CardController group, int index);

    void removeSnippet(CardController group, SnippetController snippet);

    int rankOfGroup(CardController group);

    ArrayList<CardController> getGroups();

    void addSnippet(CardController group, SnippetController snippet);

    CardController getCurrentGroup();

    void closePanel();
    void destroy();

    ChangeProvider getChangeProvider();


    public void startTracking();

    public void stopTracking();
    /**
     * NotificationDispatcher calls this after every removal and after an enrich whose redraw flag
     * is set.
     */
    void notifyUpdate();


    EventLogger getEventLogger();

    SoundPlayer getSoundPlayer();


}
