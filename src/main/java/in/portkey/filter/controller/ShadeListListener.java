/*
 * Handles swipe callbacks for the card list. Most callbacks only log at verbose level.
 * onItemsRemoved dismisses every notification of each swiped card, logs a swipe event, dismisses
 * the guide if it was the guide card, and removes the card, then redraws once. isSwipeable allows
 * a swipe only on cards that have an active snippet.
 */
package in.portkey.filter.controller;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.helper.CardHelper;
import in.portkey.filter.view.SwipeableLayoutListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

class ShadeListListener implements SwipeableLayoutListener {
  final ShadePanelController shade;
  ShadeListListener(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onSwipeReset() {
    Log.v(ShadePanelController.TAG, "onListChanged");
  }

  @Override
  public void onSwipeProgress(int position, float delta) {
    Log.v(ShadePanelController.TAG, String.format("onMove %d %s", position, String.valueOf(delta)));
  }

  @Override
  public void onItemRemoved(int position, int direction, boolean snap) {
    Log.v(ShadePanelController.TAG, String.format("onStartOpen %d %d %s", position, direction, String.valueOf(snap)));
  }

  @Override
  public void onItemToggled(int position, boolean open) {
    Log.v(ShadePanelController.TAG, String.format("onOpened %d %s", position, String.valueOf(open)));
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public void onItemsRemoved(int[] reverseSortedPositions) {
    try {
      Log.v(ShadePanelController.TAG, String.format("onDismiss %s", String.valueOf(Arrays.toString(reverseSortedPositions))));
      // Positions arrive sorted from highest to lowest. Removing the higher ones first keeps the
      // lower positions pointing at the same cards.
      for (int pos : reverseSortedPositions) {
        // Positions are adapter positions, which skip PRIORITY_FALSE cards while the muted
        // section is collapsed.
        CardController card = (CardController) shade.cardsAdapter.getItem(pos);
        HashMap<String, String> eventAttrs = new HashMap<>();
        // The event records how many snippets the swiped card held.
        eventAttrs.put("snippet count", Integer.toString(card.getSnippets().size()));
        shade.getEventLogger().logEvent("Card swiped away by user", eventAttrs);
        for(SnippetController sn: (List<SnippetController>) card.getSnippets()){
          // Each snippet's entry is dismissed before its card is removed.
          shade.dismissNotification(sn.getNotification().getEntry());
        }
        if (card.equals(shade.guideSnippetCard)) {
          CardHelper.dismissGuide(ShadePanelController.context);
        }
        // The card is removed only after its snippets are dismissed.
        shade.removeCardAt(pos);
      }
      // One redraw covers all removed cards.
      shade.notifyUpdate();
    } catch (Exception e) {
      ShadePanelController.LOG.error("exception in onDismiss", e);
      Crashlytics.logException(e);
    }

  }

  @Override
  public boolean isSwipeable(int position) {
    try {
      // Any Throwable gives false, including the Error that getItem throws for a position past the
      // visible count.
      CardController card = (CardController) shade.cardsAdapter.getItem(position);
      return card.hasActiveSnippet();
    } catch (Throwable t) {
      t.printStackTrace();
      return false;
    }
  }

  @Override
  public void onDismissAll() {
    Log.v(ShadePanelController.TAG, String.format("onChoiceStarted"));
  }

  @Override
  public void setItemLocked(int position, boolean locked) {
    Log.v(ShadePanelController.TAG, String.format("onOpened %d %s", position, String.valueOf(locked)));
  }

  @Override
  public void onSwipeCancelled() {
    Log.v(ShadePanelController.TAG, String.format("onChoiceEnded"));
  }

  @Override
  public void setItemExpanded(int position, boolean checked) {
    Log.v(ShadePanelController.TAG, String.format("onStartClose %d %s", position, String.valueOf(checked)));
  }

  @Override
  public void setItemSelected(int position, boolean checked) {
    Log.v(ShadePanelController.TAG, String.format("onChoiceChanged %d %s", position, String.valueOf(checked)));
  }
}
