package in.portkey.filter.controller;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
  final ShadePanelController shade;
  RefreshTimerTask(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void run() {
    // Runs on the timer thread, so the update is handed to shadeHandler's thread.
    shade.shadeHandler.sendEmptyMessage(0);
  }
}
