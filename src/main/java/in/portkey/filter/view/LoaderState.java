/*
 * Three states that decide what LoaderView.onDraw paints.
 */
package in.portkey.filter.view;

/**
 * States of the LoaderView: idle, spinning while a list loads, and loaded.
 */
public enum LoaderState {
    STATE_NO_ACTION,
    STATE_LOADING,
    STATE_LOADED
}
