/*
 * Activity that parses the notification extra into a NotificationInfo. On success it shows the raw
 * JSON and binds the submit button to a SubmitClickListener that holds the parsed object. If
 * parsing fails it logs the error, shows a toast and closes.
 */
package in.portkey.filter.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import in.portkey.filter.R;
import in.portkey.filter.e.DeserializationException;
import in.portkey.filter.e.JsonHelper;
import in.portkey.filter.e.NotificationInfo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows the notification passed as JSON in the "notification" extra and submits it to the mark
 * service.
 */
public class SubmitNotificationActivity extends Activity {

    static final Logger logger = LoggerFactory.getLogger(SubmitNotificationActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_notification);
        String json = getIntent().getStringExtra("notification");
        try {
            // Parsing comes first, so the JSON text and the button are set up only for input that
            // parsed.
            NotificationInfo info = (NotificationInfo) JsonHelper.getInstance().deserialize(json, NotificationInfo.class);
            ((TextView) findViewById(R.id.notification_json)).setText(json);
            findViewById(R.id.submit_button).setOnClickListener(new SubmitClickListener(this, info));
        } catch (DeserializationException e) {
            logger.error("reading notification", e);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            // Closes the screen because there is nothing valid to submit.
            finish();
        }
    }
}
