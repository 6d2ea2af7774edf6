/*
 * Runnable that holds the HandlerCardController, so the update call happens on whatever thread
 * runs the task.
 */
package in.portkey.filter.controller;

/**
 * Runs delegate.notifyUpdate() on the handler thread, in posting order.
 */
class ControllerUpdateTask implements Runnable {
	final HandlerCardController outer;
	ControllerUpdateTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		// delegate is read at run time, not when the task is posted.
		outer.delegate.notifyUpdate();
	}
}
