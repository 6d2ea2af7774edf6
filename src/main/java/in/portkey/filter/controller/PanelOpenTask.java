/*
 * Runnable that holds the HandlerCardController, so the panel is opened on whatever thread runs
 * the task.
 */
package in.portkey.filter.controller;

/**
 * Runs delegate.openPanel() on the handler thread, after earlier posted calls.
 */
class PanelOpenTask implements Runnable {
	final HandlerCardController outer;
	PanelOpenTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		outer.delegate.openPanel();
	}
}
