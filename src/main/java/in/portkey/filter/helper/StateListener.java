/*
 * Single-method listener that receives a boolean on/off state.
 */
package in.portkey.filter.helper;

/**
 * Receives an on/off state, such as airplane mode, each time it changes.
 */
public interface StateListener {
    public void onStateChanged(boolean enabled);
}
