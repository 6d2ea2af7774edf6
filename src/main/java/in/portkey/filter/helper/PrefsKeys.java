/*
 * String constants naming the app's preferences file and one key in it; they are static but not
 * final.
 */
package in.portkey.filter.helper;

/**
 * Name of the app's shared preferences file and its keys.
 */
public class PrefsKeys {
    public static String PREFS_NAME = "in.portkey.filter.prefs";

    /**
     * Set true once the listener service has started the panel for the first time.
     */
    public static String ONBOARDING_DONE = "onboardingDone";
}
