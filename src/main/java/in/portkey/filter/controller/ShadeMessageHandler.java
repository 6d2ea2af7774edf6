/*
 * Messages sent to this handler reach only Handler's default handleMessage, which does nothing.
 */
package in.portkey.filter.controller;

import android.os.Handler;
import android.os.Message;

class ShadeMessageHandler extends Handler {
  final ShadePanelController shade;

  ShadeMessageHandler(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
  }
}
