package in.portkey.filter.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShadeReceiver extends BroadcastReceiver {
  final ShadePanelController shade;

  ShadeReceiver(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    // Every broadcast it receives closes the panel; the intent is not read.
    shade.closePanel();
  }
}
