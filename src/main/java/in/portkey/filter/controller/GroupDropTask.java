/*
 * Runnable that captures the HandlerCardController and the group at construction, so the drop
 * happens later on whatever thread runs the task.
 */
package in.portkey.filter.controller;

/**
 * Runs delegate.dropGroup(group) on the handler thread, in posting order.
 */
class GroupDropTask implements Runnable {
	final HandlerCardController outer;
	final CardController group;

	GroupDropTask(HandlerCardController outer, CardController group) {
		this.outer = outer;
		this.group = group;
	}

	@Override
	public void run() {
		// The group captured when the task was built is the one dropped, even if the caller has
		// moved on.
		outer.delegate.dropGroup(group);
	}
}
