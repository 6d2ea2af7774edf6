/*
 * Runnable that mutes its key in the filter's store when run, which is what PeopleChange.remove
 * posts.
 */
package in.portkey.filter.importance;

class PeopleRemoveTask implements Runnable {
	final PeopleChange change;
	final ImportanceFilter manager;
	final String key;

	PeopleRemoveTask(PeopleChange change, ImportanceFilter manager, String key) {
		this.change = change;
		this.manager = manager;
		this.key = key;
	}

	public void run() {
		manager.importance.mutePerson(key);
	}
}
