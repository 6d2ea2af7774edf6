package in.portkey.filter.controller;

import in.portkey.filter.notification.ExpandToggleListener;

/**
 * Shows or hides the muted cards on the shade, logs the change and triggers a redraw.
 */
class MutedSummaryListener extends ExpandToggleListener {
  final ShadePanelController shade;
  MutedSummaryListener(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void onExpanded() {
    shade.setMutedExpanded(true);
    shade.getEventLogger().logEvent("Muted notifications summary expanded");
    shade.notifyUpdate();
  }

  @Override
  public void onCollapsed() {
    shade.setMutedExpanded(false);
    shade.getEventLogger().logEvent("Muted notifications summary contracted");
    shade.notifyUpdate();
  }
}
