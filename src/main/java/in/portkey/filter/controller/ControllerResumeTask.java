/*
 * Posted by HandlerCardController.startTracking so the delegate starts tracking on the handler's
 * thread.
 */
package in.portkey.filter.controller;

class ControllerResumeTask implements Runnable {
	final HandlerCardController outer;
	ControllerResumeTask(HandlerCardController outer) {this.outer = outer;}

	@Override
	public void run() {
		outer.delegate.startTracking();
	}
}
