/*
 * Creates a Change for a chat scope and key.
 */
package in.portkey.filter.importance;

import in.portkey.filter.e.ChatScope;

public interface ChangeProvider {
	
	public Change createChange(ChatScope scope, String key);
	
}
