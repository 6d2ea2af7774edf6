/*
 * Activity that records its live instance in a static field, so other code can finish it without
 * holding a reference. onCreate sets the field. onDestroy clears it only if it still points at
 * this activity. closeInstance finishes the instance and clears the field.
 */
package in.portkey.filter;

import android.app.Activity;
import android.os.Bundle;

/**
 * Transparent activity kept in front while the shade is open on an unlocked device; the shade
 * starts it on a confirmed open and closes it on close.
 */
public class StatusColorActivity extends Activity {

    public static StatusColorActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the field; this check keeps that newer one
        // reachable.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public static void closeInstance() {
        if (instance != null) {
            instance.finish();
            // The field is cleared at once, so a second closeInstance before onDestroy does
            // nothing.
            instance = null;
        }
    }
}
