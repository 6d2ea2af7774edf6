/*
 * Runnable that makes the given view invisible, keeping its layout space, when it runs.
 */
package in.portkey.filter.view;

import android.view.View;

class HideRunnable implements Runnable {

	final ExpandableNotificationRow row;
	final View view;

	HideRunnable( ExpandableNotificationRow expandablenotificationrow, View view) {
		row = expandablenotificationrow;
		this.view = view;
	}

	public void run() {
		view.setVisibility(View.INVISIBLE);
	}
}
