/*
 * Runnable that removes its key from the important apps in the change's filter store when run.
 */
package in.portkey.filter.importance;

class AppRemoveTask implements Runnable {
	final AppChange change;
	final String key;

	AppRemoveTask(AppChange change, String key) {
		this.change = change;
		this.key = key;
	}

	public void run() {
		change.manager.importance.removeApp(key);
	}
}
