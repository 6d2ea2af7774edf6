/*
 * A Runnable that holds the shade controller; its run method does nothing, so posting it has no
 * effect.
 */
package in.portkey.filter.controller;

class ShadeTask implements Runnable {
  final ShadePanelController shade;

  ShadeTask(ShadePanelController shadePanelController) {
    shade = shadePanelController;
  }

  @Override
  public void run() {
  }
}
