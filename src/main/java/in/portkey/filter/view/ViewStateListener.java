/*
 * Callback reporting that an ExpandableView panel has changed.
 */
package in.portkey.filter.view;

public interface ViewStateListener {
    void onPanelChanged(ExpandableView panel);
}
