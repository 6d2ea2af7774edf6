/*
 * On each click, starts a new SubmitTask for the one notification bound at construction. A fresh
 * task is needed for each click because an AsyncTask instance runs only once.
 */
package in.portkey.filter.view;

import android.view.View;

import in.portkey.filter.e.NotificationInfo;

class SubmitClickListener implements View.OnClickListener {
    private final SubmitNotificationActivity activity;
	private final NotificationInfo notification;

	SubmitClickListener(SubmitNotificationActivity mSubmitNotificationActivity, NotificationInfo notifInfo) {
		activity = mSubmitNotificationActivity;
		notification = notifInfo;
	}

	@Override
	public void onClick(View v) {
		new SubmitTask(activity).execute(notification);
	}
}
