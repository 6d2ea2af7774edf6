/*
 * Opens an email draft to the support address from the talk-to-us row. SENDTO with a mailto URI
 * limits the match to email apps. The subject is the feedbackSubject string followed by the
 * device's ANDROID_ID setting. If no app can handle the intent, a short toast is shown instead.
 */
package in.portkey.filter.snippet;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import in.portkey.filter.R;
import in.portkey.filter.AppConstants;

import java.util.HashMap;

class TalkToUsClickListener implements View.OnClickListener {
    private final Context context;
    private final TalkToUsSnippet owner;

    TalkToUsClickListener(TalkToUsSnippet talkToUsSnippet, Context context) {
        this.owner = talkToUsSnippet;
        this.context = context;
    }

    /**
     * The event is logged before the intent is built. closePanel runs after the launch attempt, whether
     * or not an email app exists.
     */
    @Override
    public void onClick(View view) {
        // The property map stays empty, so the event carries only its name.
        HashMap props = new HashMap();
        this.owner.controller.getEventLogger().logEventWithProperties("Clicked talk to us button", props);
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:" + AppConstants.supportEmail));
        // The address goes both in the mailto URI and in the EXTRA_EMAIL array, so apps that read
        // either one see it.
        intent.putExtra("android.intent.extra.EMAIL", new String[]{AppConstants.supportEmail});
        intent.putExtra("android.intent.extra.SUBJECT", this.context.getString(R.string.feedbackSubject) + Settings.Secure.getString(this.context.getContentResolver(), "android_id"));
        // NEW_TASK lets a context that is not an activity start the mail app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }
        this.owner.controller.closePanel();
    }
}
