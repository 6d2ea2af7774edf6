/*
 * Adapts a shared list of CardController objects for a list view, and reads the shade's
 * muted-expanded flag on every call. While that flag is false, getCount and getItem skip
 * PRIORITY_FALSE cards, so each adapter position is an index among the visible cards only. getView
 * looks up the card through getItem, inflates a row through the card the first time, and binds the
 * card to the row on each call.
 */
package in.portkey.filter.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import in.portkey.filter.AppConstants;
import in.portkey.filter.controller.CardController;
import in.portkey.filter.controller.CardViewHolder;
import in.portkey.filter.controller.ShadePanelController;
import in.portkey.filter.importance.Priority;

import java.util.List;

/**
 * Lists CardController items. While the shade's muted section is collapsed, cards with
 * PRIORITY_FALSE are hidden, so count and positions skip them.
 */
public class CardsViewAdapter extends BaseAdapter {

  private List cards;

  private Context context;
  private ShadePanelController shade;

  public CardsViewAdapter(List cards,
                          Context context, ShadePanelController shade) {
    super();
    this.cards = cards;
    this.context = context;
    this.shade = shade;
  }

  /**
   * This is read only by the log line in getView.
   */
  private int baseId = 10000;

  /**
   * Counts every card while the muted section is expanded. Otherwise it counts only cards whose
   * priority is not PRIORITY_FALSE. A null list counts as 0.
   */
  @Override
  public int getCount() {
    int n=0;
    if(cards!=null) {
      if(shade.isMutedExpanded()) {
        n = cards != null ? cards.size() : 0;
      }
      else {
        for(CardController card: (List<CardController>)cards) {
          n = card.getPriority() != Priority.PRIORITY_FALSE?n+1:n;
        }
      }
    }

    if (AppConstants.loggingEnabled)
      Log.i("notificationViewer", "Returning card count" + n);
    return n;
  }

  /**
   * When collapsed, it walks the list and counts visible cards until the count passes position.
   * For priorities [FALSE, A, FALSE, B], position 1 reaches n=2 at index 3 and returns B. A
   * position at or past the visible count throws Error.
   */
  @Override
  public Object getItem(int position) {
    if(!shade.isMutedExpanded()) {
      // position counts only cards whose priority is not PRIORITY_FALSE
      int n=0;
      for(int index=0; index<cards.size(); index++) {
        CardController card = (CardController) cards.get(index);
        n = card.getPriority() != Priority.PRIORITY_FALSE?n+1:n;
        if(n>position)
          return cards.get(index);
      }
      throw new Error("position out of range" + position+","+cards.size());
    }
    // When expanded, positions map straight to list indices.
    return cards.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids equal positions, so a card's id changes whenever hidden cards before it appear or
    // disappear.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    if (AppConstants.loggingEnabled)
      Log.i("notificationViewer", "Creating view for position" + position);
    CardController item = (CardController) getItem(position);

    // Only a fresh row is inflated through the card. A recycled convertView is rebound with a new
    // CardViewHolder on every call.
    if (convertView == null) {
      convertView = item.createViewHolder(parent, position).itemView;
    }

    item.bindCardView(new CardViewHolder(convertView), item.adapter);
    Log.i("CardsViewAdapter",position+", "+baseId);
    return convertView;
  }

  @Override
  public boolean hasStableIds() {
    return super.hasStableIds();
  }
}
