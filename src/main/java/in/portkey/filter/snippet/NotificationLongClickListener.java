/*
 * Long-press handler on a notification row. It serializes the entry's NotificationInfo extension
 * to JSON and opens SubmitNotificationActivity with the result in the "notification" extra.
 */
package in.portkey.filter.snippet;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.e.JsonHelper;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.SerializationException;
import in.portkey.filter.view.SubmitNotificationActivity;

class NotificationLongClickListener implements View.OnLongClickListener {
    final GenericNotificationSnippet snippet;
    final Context context;

    NotificationLongClickListener( GenericNotificationSnippet snippet, Context context )
    {
        this.snippet = snippet;
        this.context = context;
    }

    @Override
    public boolean onLongClick( View v )
    {
        // convert to json
        String notAsJson;
        NotificationInfo notificationInfo = null;
        // Without the extension the press is not consumed (false), so other long-press handling
        // can still run.
        if ( snippet.entry.hasExtension(NotificationInfo.class))
            notificationInfo = (NotificationInfo) snippet.entry.getExtension( NotificationInfo.class );
        else {
            android.util.Log.w(GenericNotificationSnippet.TAG,"android attrbute set not found");
            return false;
        }

        try {
            notAsJson = JsonHelper.getInstance().serialize(notificationInfo);
        } catch (SerializationException e) {
            Toast.makeText(context, "Unable to serialize notification", Toast.LENGTH_SHORT).show();
            Log.e(GenericNotificationSnippet.TAG, "serialzing notification filed", e);
            Crashlytics.logException(e);
            // A serialization failure shows a toast and still consumes the press, so nothing else
            // reacts to it.
            return true;
        }


        // launch submission activity
        Intent intent = new Intent(context, SubmitNotificationActivity.class );
        // FLAG_ACTIVITY_NEW_TASK allows the start from a context that may not be an Activity.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.putExtra("notification",notAsJson);
        context.startActivity(intent);

        return true;
    }
}
