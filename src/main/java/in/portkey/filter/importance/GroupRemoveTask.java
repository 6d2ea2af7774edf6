/*
 * Runnable that removes its key from the important groups in the filter's store when run.
 */
package in.portkey.filter.importance;

class GroupRemoveTask implements Runnable {
	final GroupChange change;
	final ImportanceFilter manager;
	final String key;

	GroupRemoveTask(GroupChange change, ImportanceFilter manager, String key) {
		this.change = change;
		this.manager = manager;
		this.key = key;
	}

	public void run() {
		manager.importance.removeGroup(key);
	}
}
