/*
 * Posts notifications to MarkService on a background thread. Back on the UI thread, it finishes
 * the activity on success or shows a short toast on failure. doInBackground and onPostExecute
 * delegate to submitInBackground and showResult, and a SubmitResult carries the outcome between
 * them.
 */
package in.portkey.filter.view;

import android.os.AsyncTask;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.api.MarkService;
import in.portkey.filter.e.NotificationInfo;

import java.io.IOException;
import java.util.LinkedList;

class SubmitTask extends AsyncTask<NotificationInfo, Void, SubmitResult> {
    private final SubmitNotificationActivity activity;

    SubmitTask(SubmitNotificationActivity act) {
        super();
        activity = act;
    }

    protected SubmitResult submitInBackground(NotificationInfo... notifInfoArray) {
        SubmitResult result = new SubmitResult();
        result.notifications = new LinkedList();
        result.success = false;

        try {
            for (NotificationInfo ni: notifInfoArray) {
                // Each post's return value is collected in input order. The first failure stops
                // the loop, and any earlier results stay in the list.
                result.notifications.add(MarkService.postMark(ni));
            }
            // Reached only when every post succeeded, which includes the case where no
            // notifications were passed.
            result.success = true;
        } catch (IOException e) {
            SubmitNotificationActivity.logger.error("posting notification", e);
            Crashlytics.logException(e);
            result.error = e;
        } catch (Throwable t) {
            SubmitNotificationActivity.logger.error("posting notification", t);
            Crashlytics.logException(t);
        }
        return result;
    }

    protected void showResult(SubmitResult result) {
        if (result.success) {
            activity.finish();
        } else {
            Toast.makeText(activity, result.error == null? "failed!": result.error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected SubmitResult doInBackground(NotificationInfo... notifInfoArray) {
        return submitInBackground(notifInfoArray);
    }

    @Override
    protected void onPostExecute(SubmitResult result) {
        showResult(result);
    }

}
