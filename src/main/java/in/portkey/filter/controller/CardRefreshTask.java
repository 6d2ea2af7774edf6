package in.portkey.filter.controller;

/**
 * Runs delegate.flush() on the handler thread, after earlier posted calls.
 */
class CardRefreshTask implements Runnable {
	final HandlerCardController outer;
	CardRefreshTask(HandlerCardController outer) { this.outer = outer; }

	@Override
	public void run() {
		outer.delegate.flush();
	}
}
