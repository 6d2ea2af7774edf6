/*
 * Application subclass that publishes itself through a static field and builds one LockHelper in
 * onCreate. getInstance and getHelper return null until onCreate has run.
 */
package in.portkey.filter;

import android.app.Application;

import in.portkey.filter.helper.LockHelper;

/**
 * The application; holds the process-wide lock-state helper.
 */
public class Filter extends Application {

    /**
     * Set in onCreate and shared by the whole process.
     */
    private static Filter instance;
    private LockHelper helper;

    public static Filter getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        helper = new LockHelper(this);
    }

    public LockHelper getHelper() {
        return helper;
    }
}
