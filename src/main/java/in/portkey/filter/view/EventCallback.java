/*
 * Single-method interface that passes a string and two boolean flags to implementers.
 */
package in.portkey.filter.view;

public interface EventCallback {

	public abstract void onEvent(String s, boolean flag, boolean flag1);
}
