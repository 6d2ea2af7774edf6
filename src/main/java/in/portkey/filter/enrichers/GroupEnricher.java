/*
 * Sorts each incoming notification into a card. The card is keyed by recipient group label, by
 * recipient key or by app package, checked in that order of precedence. enrich derives the key,
 * title and avatar, then calls addToGroup. addToGroup finds or creates the CardController whose
 * ConversationKey matches, and moves the snippets of the current card that share the key into it.
 * Afterwards every card left without snippets is dropped. Every path returns an empty list, so no
 * extensions are passed on.
 */
package in.portkey.filter.enrichers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.Constants;
import in.portkey.filter.controller.NotificationController;
import in.portkey.filter.controller.NotificationSink;
import in.portkey.filter.controller.SnippetController;
import in.portkey.filter.e.AddressedEntry;
import in.portkey.filter.e.Avatar;
import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.ChatScope;
import in.portkey.filter.e.ConversationKey;
import in.portkey.filter.e.DrawableCache;
import in.portkey.filter.e.Group;
import in.portkey.filter.e.ListExtension;
import in.portkey.filter.e.Placeholder;
import in.portkey.filter.e.ValueExtension;
import in.portkey.filter.importance.Priority;
import in.portkey.filter.helper.AppInfoUtils;
import in.portkey.filter.helper.UriDrawableLoader;
import in.portkey.filter.snippet.EmptySnippet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Groups notifications into cards by recipient group, person or app.
 */
public class GroupEnricher extends Enricher {
  
  ChatScope [] scopes = new ChatScope[]{
    ChatScope.PEOPLE,
    ChatScope.APP};
  
  /**
   * Finds or creates the card for a grouping key and moves the matching
   * snippets of the current card into it.
   */
  protected CardController addToGroup(NotificationController cardHandler, Context ctx, ArrayList<CardController> cardGroups, String keyGroup, ChatScope groupBy, 
  		String title, Avatar avatar, Priority priority) {
    CardController controller = null;
    // find existing group
    for(CardController group: cardGroups) {
      ConversationKey ck = group.getKey();
      // A card matches only when both the scope and the grouping value are equal. Cards with a
      // null key are skipped.
      if(ck!=null && ck.groupingType.equals(groupBy)) {
        if(ck.groupingValue.equals(keyGroup)) {	    
    	  controller = group;	    
    	  break;
        }
      }
    }
    if(controller==null) {
      // A new card is logged as "Card created" with its grouping value, scope and priority, then
      // inserted at index 0, the front of the card list.
      ConversationKey ck = new ConversationKey(groupBy, keyGroup, avatar, title);
      controller = new CardController(ctx, ck , title, cardHandler);
      HashMap<String, String> data = new HashMap<String, String>();
      data.put("grouping basis", ck.groupingValue);
      data.put("grouping key", ck.groupingType.toString());
      data.put("priority", priority.toString());
      cardHandler.getEventLogger().logEvent("Card created", data);
      cardHandler.addGroupAt(controller, 0);
    }	
    // Snippets are taken only from cardHandler's current card, not from every card.
    CardController current = cardHandler.getCurrentGroup();
    ConversationKey targetKey = controller.getKey();
    current.getKey();
    for(SnippetController snippet: current.getSnippets()){
      // Empty snippets are removed from the current card and never moved.
      if(snippet.getNotification() instanceof EmptySnippet){
    	current.removeSnippet(snippet);
      	continue;
      }
      BaseNotification entry = snippet.getNotification().getEntry();
      String value = null;
      // The value compared with keyGroup depends on the scope: the package name for APP, the
      // recipient key for PEOPLE, the group label for PEOPLEGROUP. If the needed extension is
      // missing, the value is null and the snippet stays put.
      if(groupBy.equals(ChatScope.APP)){
        value = entry.getPackageName();
      }
      else if(groupBy.equals(ChatScope.PEOPLE)){
        AddressedEntry addressed = (AddressedEntry) entry.getExtension(AddressedEntry.class);
        value = addressed != null ? addressed.getRecipient().key : null;
      }
      else if(groupBy.equals(ChatScope.PEOPLEGROUP)){
        Group g = (Group) snippet.getNotification().getEntry().getExtension(Group.class); 
        value = g != null ? g.group.label : null;
      }	 
      // For example, with scope APP and keyGroup "org.sample.mail", every snippet from that
      // package leaves the current card. Each moved notification first receives the target card's
      // key through onEvent, then is added to that card.
      if (value!=null && value.equals(keyGroup)) {
      	current.removeSnippet(snippet);
    	snippet.getNotification().onEvent(targetKey);
    	Log.i("notification-management", "adding snippet for notification from package to view hierarchy" + 
    	snippet.getNotification().getEntry().getPackageName() + 
    	snippet.getNotification().getEntry().getId());
    	cardHandler.addSnippet(controller, snippet);
      }
    }	
    return controller;
  }	
  @Override
  public List<NotificationExtension> enrich(Context context, NotificationController cardHandler,  
                            BaseNotification notification, List<BaseNotification> siblings, NotificationSink sink) {	  
    // exclude placeholders from appearing in feed as a direct notification
	if(notification.hasExtension(ListExtension.class) || 
	  notification.hasExtension(Placeholder.class))
	  return new ArrayList<NotificationExtension>();
	Log.i(Constants.TAG, "Enriching notification with "+this.getClass());

	// Priority defaults to PRIORITY_FALSE without a ValueExtension. addToGroup uses it only in the
	// card-creation log event.
	Priority priority = Priority.PRIORITY_FALSE;
	if(notification.hasExtension(ValueExtension.class)) {
	  ValueExtension valueExtension = (ValueExtension) notification.getExtension(ValueExtension.class);
	  priority = valueExtension.getValue();
	}

	// A Group extension takes precedence over AddressedEntry. The group's label is the key, its
	// name the title and its key the avatar.
	if(notification.hasExtension(Group.class)){
      Group g = (Group) notification.getExtension(Group.class);
      String keyGroup = g.group.label;
      addToGroup(cardHandler, context, cardHandler.getGroups(), keyGroup, ChatScope.PEOPLEGROUP,
                 g.group.name, g.group.key, priority);
    }
    else if(notification.hasExtension(AddressedEntry.class)){
      AddressedEntry addressed = (AddressedEntry) notification.getExtension(AddressedEntry.class);
      String keyGroup = addressed.getRecipient().key;
      Avatar avatar = null;
      
      //Try get the avatar
      try{
        // Any failure while loading or caching the contact image is logged and leaves avatar null,
        // so the card is created without one.
        avatar = DrawableCache.getInstance().putDrawable(
        UriDrawableLoader.loadDrawable(context, addressed.getRecipient().address));
    	 
      }
      catch(Throwable tr){
      	Log.e(Constants.TAG, "Enable to get user image" + tr.getMessage());
      } 
      
      // The card title falls back to the recipient's number when no name is known.
      if(addressed.getRecipient().name==null){
        //Phone number is our only option for present.
        addToGroup(cardHandler, context, cardHandler.getGroups(), keyGroup, ChatScope.PEOPLE,
                   addressed.getRecipient().number, avatar, priority);
      }
      else{
        addToGroup(cardHandler, context, cardHandler.getGroups(), keyGroup, ChatScope.PEOPLE,
                   addressed.getRecipient().name, avatar, priority);
      }
    }
    else{
      PackageManager pm = context.getPackageManager();
      ApplicationInfo ai;
      Drawable icon = null;
      String keyGroup = "";
      String label = "";
      try {
        ai = pm.getApplicationInfo( notification.getPackageName(), 0);
        // The fallback label is the last package segment, for example "org.sample.mail" gives
        // "mail". It is kept only when ai is null; otherwise the application label replaces it. An
        // unknown package gives an empty label.
        label = notification.getPackageName().substring(notification.getPackageName().lastIndexOf(".")+1);
    	label = (String) (ai != null ? pm.getApplicationLabel( ai ) : label);
      } catch (final PackageManager.NameNotFoundException e) {
    	label = "";
      }
      
      icon = AppInfoUtils.getAppIcon(notification.getPackageName(), context);
      keyGroup = notification.getPackageName();
      // App cards are keyed by the full package name, and the icon is stored in DrawableCache to
      // obtain the Avatar.
      addToGroup(cardHandler, context, cardHandler.getGroups(), keyGroup, ChatScope.APP,
              label, DrawableCache.getInstance().putDrawable(icon), priority);
    }
    // drop cards that have no snippets left
    ArrayList<CardController> groups = cardHandler.getGroups();
    // This pass also drops the current card once all its snippets have moved into another card.
    for(CardController g : groups){
      if(g.getSnippets().size()==0){
      	cardHandler.dropGroup(g);
      }
    }
    // no enrichment entries are dispatched from here
    ArrayList<NotificationExtension> futureEntries = new ArrayList<NotificationExtension>();
    return futureEntries;
  }
}
