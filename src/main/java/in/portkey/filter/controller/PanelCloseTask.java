/*
 * Runnable that holds the HandlerCardController, so the panel is closed on whatever thread runs
 * the task.
 */
package in.portkey.filter.controller;

/**
 * Runs delegate.closePanel() on the handler thread, after earlier posted calls.
 */
class PanelCloseTask implements Runnable {
	final HandlerCardController outer;
	PanelCloseTask(HandlerCardController outer) { this.outer = outer; }

	@Override
	public void run() {
		// delegate is read at run time, not when the task is posted.
		outer.delegate.closePanel();
	}
}
