/*
 * Queues the adding or removing of one app key in the importance store onto the given Handler, so
 * the store update runs on that handler's thread rather than the caller's. Both runnables are
 * built once in the constructor and posted again on each call.
 */
package in.portkey.filter.importance;

import android.os.Handler;

public class AppChange implements Change {

	ImportanceFilter manager;
	String key;
	Runnable removeTask;
	Runnable addTask;
	Handler handler;

	public AppChange(Handler handler, ImportanceFilter manager, String key) {
		this.handler = handler;
		this.manager = manager;
		this.key = key;
		removeTask = new AppRemoveTask(this, key);
		addTask = new AppAddTask(this, key);
	}

	@Override
	public void remove() {
		handler.post(removeTask);
	}

	@Override
	public void add() {
		handler.post(addTask);
	}

}
