package in.portkey.filter.controller;

import in.portkey.filter.helper.BatteryStateListener;

class SignalStateListener implements BatteryStateListener {
  final ShadePanelController shade;

  SignalStateListener(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onBatteryChanged(int count, boolean dismiss) {
    // ShadeStatsListener reads these values the next time the shade opens.
    shade.pendingCount = count;
    shade.mutedDismissEnabled = dismiss;
  }
}
