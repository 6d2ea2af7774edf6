package in.portkey.filter.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.view.ToggleController;

import java.lang.reflect.Method;

public class MobileDataUtils {
    /**
     * Reads mobile data state through the hidden getMobileDataEnabled method by reflection. Any
     * failure, including the method being absent, returns false.
     */
    public static boolean isMobileDataEnabled(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileDataEnabled = false; // Assume disabled
        try {
            Class cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean)method.invoke(cm);
            Log.i("test",""+mobileDataEnabled);
        } catch(Exception e) {
            // Some problem accessible private API
            Log.e(ToggleController.logTag,"unable to read mobile data status");
            e.printStackTrace();
            Crashlytics.logException(e);
        }
        return mobileDataEnabled;
    }


    /**
     * return subtype name of the first mobile network, shortened to its
     * first character when longer than three characters
     *
     * @param context the app context
     * @return a String 'descriptor' of the mobile network type
     */
    public static String getMobileSubtypeName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        String name = "";
        NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
        // Only the first network typed "MOBILE" is used. If there is none, name stays empty.
        for(int i = 0; i < networkInfo.length ; i++) {
            if (networkInfo[i].getTypeName().equals("MOBILE")) {
                name = networkInfo[i].getSubtypeName();
                break;
            }
        }
        // For example, "LTE" stays "LTE", while "HSPA" becomes "H" and "UMTS" becomes "U".
        if(name.length() > 3) {
            name = name.substring(0,1);
        }
        return name;
    }
}
