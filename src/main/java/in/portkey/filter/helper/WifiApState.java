/*
 * Three-way hotspot state reported to WifiEventListener; OTHER covers every value other than
 * enabled and disabled.
 */
package in.portkey.filter.helper;

public enum WifiApState {
    ENABLED,
    DISABLED,
    OTHER
}
