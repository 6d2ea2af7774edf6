// Stand-in for the Fabric SDK entry point, which is not rebuilt: starting kits only logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        // No kit is started here; the SDK's with initializes each kit it is given.
        Log.i("Fabric", "started " + kits.length + " kit(s) for " + context.getPackageName());
    }
}
