/*
 * Declares two abstract hooks for subclasses: onServiceBound, which receives a PanelProvider, and
 * refresh.
 */
package in.portkey.filter.controller;

import in.portkey.filter.service.PanelProvider;

public abstract class ShadeCallbacks {
  public abstract void onServiceBound(PanelProvider panelProvider);

  public abstract void refresh();
}
