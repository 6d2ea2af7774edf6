/*
 * Queues the adding or removing of one group key in the importance store onto the given Handler.
 * Both runnables are built once in the constructor and reused on each post, so repeated calls
 * queue the same task objects.
 */
package in.portkey.filter.importance;

import android.os.Handler;

public class GroupChange implements Change {

	ImportanceFilter manager;
	String key;
	Runnable removeTask;
	Runnable addTask;
	Handler handler;

	public GroupChange(Handler handler, ImportanceFilter manager, String key) {
		this.handler = handler;
		this.manager = manager;
		this.key = key;
		removeTask = new GroupRemoveTask(this, manager, key);
		addTask = new GroupAddTask(this, manager, key);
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
