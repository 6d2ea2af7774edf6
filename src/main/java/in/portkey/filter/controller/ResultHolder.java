/*
 * Slot that CardSnapshotTask fills for getGroups; null means it is not set yet.
 */
package in.portkey.filter.controller;

public class ResultHolder {
	Object value;

	public void setValue(Object value) {
		this.value = value;
	}
}
