/*
 * One importance change for a single key, applied by add or remove.
 */
package in.portkey.filter.importance;

public interface Change {	
	void add();
	void remove();
}
