/*
 * Single-method interface with a no-argument dismiss call for implementers.
 */
package in.portkey.filter.view;

public interface Callback {

	public abstract void dismiss();
}
