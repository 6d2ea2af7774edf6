/*
 * Removes snippets that an incoming notification supersedes. enrich scans every snippet of every
 * card, skipping the notification itself and any wrapped copy paired with its original. It removes
 * a snippet from the same package with the same notification id and, when the incoming
 * notification has a sort key, the same sort key. Each removed snippet's notification is also
 * unregistered as a pending listener and a listener in ObserverRegistry. The package checked first
 * gets null; every other call returns an empty list.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.util.Log;

import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.WrappedNotification;
import in.portkey.filter.helper.registry.ObserverRegistry;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds existing snippets that an incoming notification replaces and hands them to removeSnippet.
 */
public class StaleSnippetRemover extends Enricher {
  
  public List<NotificationExtension> enrich(Context context, NotificationController cardHandler, BaseNotification notification,
      List<BaseNotification> siblings, NotificationSink sink) { 
	// Notifications of this package are not compared at all and return null rather than an empty
	// list.
	if(notification.getPackageName().equalsIgnoreCase("com.whatsapp")){
      return null;
    }
	List<NotificationExtension> entries = new ArrayList<NotificationExtension>();
	// The sort key may be null; a null key matches a snippet whatever its sort key is.
	String key = notification.getSortKey();
    int originalId = notification.getId();
    BaseNotification incomingOriginal;
    BaseNotification snippetOriginal;
    ArrayList<CardController> groups = cardHandler.getGroups();
    for(CardController g : groups){
      for(SnippetController s : g.getSnippets()){
        BaseNotification n = s.getNotification().getEntry();
        // we are self - ignore
        if(notification.equals(n)){
        	  continue;
        }
        //otherwise
        incomingOriginal = null;
        snippetOriginal = null;
        // Both sides are unwrapped so that a copy and its original can be recognised as a pair.
        if(notification instanceof WrappedNotification){
          incomingOriginal = ((WrappedNotification)notification).getWrapped();
        }
        if(n instanceof WrappedNotification){
          snippetOriginal = ((WrappedNotification)n).getWrapped();
        }
              
        // a wrapped notification and its original form a pair - ignore
        if(notification.equals(snippetOriginal)){
          continue;
        }
        // This skips an incoming copy whose original, or a sibling copy of the same original, is
        // already shown.
        if(incomingOriginal!=null && (incomingOriginal.equals(snippetOriginal) || incomingOriginal.equals(n))){
          continue;
        }
        // same package, same notification id and, if the new notification
        // has one, the same sort key: the snippet gets replaced
        if(n.getPackageName().equals(notification.getPackageName()) && n.getId() == originalId){
          // For example, incoming package p, id 7, key null removes any p/7 snippet. With key
          // "k1", only a p/7 snippet whose sort key is "k1" is removed.
          if(key==null || key.equals(n.getSortKey())){
            Log.i("notification-management", "removing snippet for notification from app because replacement will be added" + 
				  n.getPackageName() + n.getId());
            cardHandler.removeSnippet(g, s);
            // Listeners of the replaced notification are unregistered together with its snippet.
            ObserverRegistry.removePendingListener(n);
            ObserverRegistry.removeListener(n);
            continue;
          }
        }
      }
    }
    return entries;  
  }
}
