/*
 * Copies each battery update into the ShadePanelController by overwriting its level and charging
 * fields, so only the latest update is kept.
 */
package in.portkey.filter.controller;

import in.portkey.filter.helper.BatteryStateListener;

class BatteryLevelListener implements BatteryStateListener {
  final ShadePanelController shade;

  BatteryLevelListener(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onBatteryChanged(int level, boolean charging) {
    // ShadeStatsListener reads these values the next time the shade opens.
    shade.batteryLevel = level;
    shade.batteryCharging = charging;
  }
}
