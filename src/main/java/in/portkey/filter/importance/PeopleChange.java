/*
 * Queues person changes onto the given Handler. add posts an unmute of the key, and remove posts a
 * mute, so "add" here means making a person important again. Both runnables are built once in the
 * constructor.
 */
package in.portkey.filter.importance;

import android.os.Handler;

public class PeopleChange implements Change {

	ImportanceFilter manager;
	Runnable removeTask;
	Runnable addTask;
	String key;
	Handler handler;

	public PeopleChange(Handler handler, ImportanceFilter manager, String key) {
		this.handler = handler;
		this.manager = manager;
		this.key = key;
		removeTask = new PeopleRemoveTask(this, manager, key);
		addTask = new PeopleAddTask(this, manager, key);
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
