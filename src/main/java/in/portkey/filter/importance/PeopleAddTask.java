/*
 * Runnable that unmutes its key in the filter's store when run, which is what PeopleChange.add
 * posts.
 */
package in.portkey.filter.importance;

class PeopleAddTask implements Runnable {
	final PeopleChange change;
	final ImportanceFilter manager;
	final String key;

	PeopleAddTask(PeopleChange change, ImportanceFilter manager, String key) {
		this.change = change;
		this.manager = manager;
		this.key = key;
	}

	public void run() {
		manager.importance.unmutePerson(key);
	}
}
