/*
 * Turns a click on any view into a single onExpand call and ignores which view was clicked.
 */
package in.portkey.filter.notification;

import android.view.View;

/**
 * Click listener that expands something once.
 */
public abstract class ExpandListener implements View.OnClickListener {
    public abstract void onExpand();

    @Override
    public void onClick(View view) {
        onExpand();
    }
}
