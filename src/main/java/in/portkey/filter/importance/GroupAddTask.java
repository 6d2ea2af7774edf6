/*
 * Runnable that adds its key to the important groups in the filter's store when run.
 */
package in.portkey.filter.importance;

class GroupAddTask implements Runnable {
	final GroupChange change;
	final ImportanceFilter manager;
	final String key;

	GroupAddTask(GroupChange change, ImportanceFilter manager, String key) {
		this.change = change;
		this.manager = manager;
		this.key = key;
	}

	public void run() {
		manager.importance.addGroup(key);
	}
}
