/*
 * Runnable that holds the HandlerCardController, so the destroy call happens on whatever thread
 * runs the task.
 */
package in.portkey.filter.controller;

/**
 * Runs delegate.destroy() on the handler thread, after earlier posted calls.
 */
class ControllerDestroyTask implements Runnable {
	final HandlerCardController outer;
	ControllerDestroyTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		// delegate is read when the task runs, not when it is created.
		outer.delegate.destroy();
	}
}
