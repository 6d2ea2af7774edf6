package in.portkey.filter.controller;

/**
 * Runs delegate.addGroup(group) on the handler thread, in posting order.
 */
class CardAddTask implements Runnable {
	final HandlerCardController outer;
	final CardController group;

	CardAddTask(HandlerCardController outer, CardController group) {
		this.outer = outer;
		this.group = group;
	}

	@Override
	public void run() {
		outer.delegate.addGroup(group);
	}
}
