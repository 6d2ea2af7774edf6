/*
 * Runs on the handler thread for HandlerCardController.getGroups, storing the delegate's groups in
 * the ResultHolder.
 */
package in.portkey.filter.controller;

import java.util.concurrent.CountDownLatch;

class CardSnapshotTask implements Runnable {
	final HandlerCardController outer;
	final ResultHolder result;
	final CountDownLatch latch;

	CardSnapshotTask(HandlerCardController outer, ResultHolder result, CountDownLatch latch) {
		this.outer = outer;
		this.result = result;
		this.latch = latch;
	}

	@Override
	public void run() {
		result.setValue(outer.delegate.getGroups());
		// Counted down after setValue, so once await returns the waiting thread sees the stored
		// value.
		latch.countDown();
	}
}
