package in.portkey.filter.controller;

/**
 * Runs delegate.reset() on the handler thread, after earlier posted calls.
 */
class ControllerRefreshTask implements Runnable {
	final HandlerCardController outer;
	ControllerRefreshTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		outer.delegate.reset();
	}
}
