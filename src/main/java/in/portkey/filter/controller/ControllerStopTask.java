package in.portkey.filter.controller;

/**
 * Runs delegate.notifyUpdate() on the handler thread, in posting order.
 */
class ControllerStopTask implements Runnable {
	final HandlerCardController outer;
	ControllerStopTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		outer.delegate.notifyUpdate();
	}
}
