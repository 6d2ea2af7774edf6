/*
 * Runnable that adds its key to the important apps in the change's filter store when run.
 */
package in.portkey.filter.importance;

class AppAddTask implements Runnable {
	final AppChange change;
	final String key;

	AppAddTask(AppChange change, String key) {
		this.change = change;
		this.key = key;
	}

	public void run() {
		change.manager.importance.addApp(key);
	}
}
