package in.portkey.filter.controller;

/**
 * Runs delegate.save() on the handler thread, after earlier posted calls.
 */
class ControllerEndTask implements Runnable {
	final HandlerCardController outer;
	ControllerEndTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		outer.delegate.save();
	}
}
