/*
 * Posted by HandlerCardController.stopTracking so the delegate stops tracking on the handler's
 * thread.
 */
package in.portkey.filter.controller;

class ControllerPauseTask implements Runnable {
	final HandlerCardController outer;
	ControllerPauseTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		outer.delegate.stopTracking();
	}
}
