/*
 * Posted by HandlerCardController.addGroupAt so the delegate inserts the group on the handler's
 * thread, at the index captured when posting.
 */
package in.portkey.filter.controller;

class CardInsertTask implements Runnable {
	final HandlerCardController outer;
	final CardController group;
	final int index;

	CardInsertTask(HandlerCardController outer, CardController group, int index) {
		this.outer = outer;
		this.group = group;
		this.index = index;
	}

	@Override
	public void run() {
		outer.delegate.addGroupAt(group, index);
	}
}
