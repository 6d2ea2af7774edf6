package in.portkey.filter.view;

import android.view.View;

class HideRunnable implements Runnable {

	final ExpandableNotificationRow row;
	final View view;

	HideRunnable( ExpandableNotificationRow expandablenotificationrow, View view2) {
		row = expandablenotificationrow;
		view = view2;
	}

	public void run() {
		// INVISIBLE keeps the view's layout space, unlike GONE.
		view.setVisibility(View.INVISIBLE);
	}
}
