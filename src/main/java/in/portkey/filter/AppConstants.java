package in.portkey.filter;

/**
 * App-wide constants.
 */
public class AppConstants {
    /**
     * Package name of the app; synthetic cards carry it as their notification's package.
     */
    public static String packageName = "in.portkey.filter";

    /**
     * Turns the app's verbose debug logging on.
     */
    public static boolean loggingEnabled = false;

    /**
     * Address the "talk to us" card writes to; a placeholder until the team names one.
     */
    public static String supportEmail = "support@example.com";
}
