/*
 * Callbacks LockHelper sends when the screen or keyguard state changes.
 */
package in.portkey.filter.helper;

public interface LockListener {

    void onScreenOn();

    void onScreenOff();

    void onLocked();

    void onUnlocked();
}
