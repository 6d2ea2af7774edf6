/*
 * Single-method callback that SettingsObserver calls, with no arguments, on each change.
 */
package in.portkey.filter.helper;

/**
 * Told by SettingsObserver each time the watched system setting changes.
 */
interface SettingsChangeCallback {
    public void onChange();
}
