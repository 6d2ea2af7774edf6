/*
 * Callback that receives the new auto-rotation on/off state whenever it changes.
 */
package in.portkey.filter.helper;

public interface RotationListener {
	public void onRotationChanged(boolean rotationStatus);
}
