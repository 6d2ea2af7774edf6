/*
 * When the shade opens, it refreshes the battery and signal icons from values held on the shade,
 * but only if the open is visible to the user. It then logs a "Shade open complete" event with
 * card and snippet counts. Every other callback does nothing.
 */
package in.portkey.filter.controller;

import android.widget.ImageView;

import in.portkey.filter.view.BatteryStatusView;
import in.portkey.filter.view.ShadeStateListener;

import java.util.ArrayList;
import java.util.HashMap;

class ShadeStatsListener implements ShadeStateListener {
  final ShadePanelController shade;
  final BatteryStatusView batteryView;
  final ImageView signalView;

  ShadeStatsListener(ShadePanelController shade, BatteryStatusView batteryView, ImageView signalView) {
    this.shade = shade;
    this.batteryView = batteryView;
    this.signalView = signalView;
  }

  @Override
  public void onOpenCanceled() {

  }

  @Override
  public void onBeforeOpen(boolean userVisible) {

  }

  @Override
  public void onCloseCanceled() {

  }

  @Override
  public void onOpened(boolean userVisible) {
    // Only the icon refresh depends on userVisible. The event below is logged on every open.
    if (userVisible) {
      batteryView.setBatteryState(shade.batteryLevel, shade.batteryCharging);
      signalView.setImageLevel(shade.signalLevel);
    }

    HashMap<String, String> eventMap = new HashMap<>();

    ArrayList<CardController> cardList = shade.getGroups();
    eventMap.put("total card count", Integer.toString(cardList.size()));
    int impCardSize = 0, mutedCardSize = 0, impSnippetSize = 0, mutedSnippetSize = 0;
    // For cards ranked [0, 4, 2] with 3, 1 and 5 snippets, this gives total 3, imp cards 1, imp
    // snippets 3, muted cards 1 and muted snippets 1.
    for (CardController card : cardList) {
      // Rank 0 counts as important and rank 4 as muted. Other ranks appear only in the total.
      if (shade.rankOfGroup(card) == 0) {
        impCardSize++;
        impSnippetSize += card.getSnippets().size();
      } else if (shade.rankOfGroup(card) == 4) {
        mutedCardSize++;
        mutedSnippetSize+=card.getSnippets().size();
      }
    }

    eventMap.put("muted cards", Integer.toString(mutedCardSize));
    eventMap.put("imp cards", Integer.toString(impCardSize));
    eventMap.put("muted snippets", Integer.toString(mutedSnippetSize));
    eventMap.put("imp snippets", Integer.toString(impSnippetSize));

    shade.getEventLogger().logEvent("Shade open complete",eventMap);

  }

  @Override
  public void onOpenConfirmed() {

  }

  @Override
  public void onBeforeClose(boolean userVisible) {

  }

  @Override
  public void onCloseConfirmed() {

  }

  @Override
  public void onClosed(boolean userVisible) {

  }


}
