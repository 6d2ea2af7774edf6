/*
 * Every message this handler receives runs shade.updateCurrentEvent on the handler's thread,
 * whatever the message holds.
 */
package in.portkey.filter.controller;

import android.os.Handler;
import android.os.Message;

class ShadeHandler extends Handler {
  final ShadePanelController shade;

  ShadeHandler(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    shade.updateCurrentEvent();
  }
}
