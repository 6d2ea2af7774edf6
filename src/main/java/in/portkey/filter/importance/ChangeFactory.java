/*
 * Maps a chat scope to the matching Change class for apps, people groups or people. Each one
 * shares this factory's Handler and ImportanceFilter, so every change it makes posts to the same
 * handler.
 */
package in.portkey.filter.importance;

import android.os.Handler;

import in.portkey.filter.e.ChatScope;

public class ChangeFactory implements ChangeProvider {

	ImportanceFilter manager;
	Handler handler;
	
	public ChangeFactory(Handler handler, ImportanceFilter manager) {
		this.handler = handler;
		this.manager = manager;
	}

	@Override
	public Change createChange(ChatScope scope, String key) {
		Change result;
		switch (scope) {
		case APP:
			result = new AppChange(handler, manager, key);
			break;
		case PEOPLEGROUP:
			result = new GroupChange(handler, manager, key);
			break;
		case PEOPLE:
			result = new PeopleChange(handler, manager, key);
			break;
		default:
			// Any other scope fails here, so callers must pass APP, PEOPLEGROUP or PEOPLE.
			throw new RuntimeException("Illegal group key");
		}
		return result;
	}

}
