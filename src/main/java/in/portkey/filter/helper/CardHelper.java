/*
 * Wraps one private SharedPreferences file holding small int counters and newline-joined string
 * lists. The public guide methods are named for events on the guide cards, and each one either
 * increments a counter or writes a fixed value to a key. Senders and dates grow by appending.
 * handleLowPriority instead writes a content hash to NotificationKeysDb. Every preference write
 * uses apply, so it is queued and returns before reaching disk.
 */
package in.portkey.filter.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.crashlytics.android.Crashlytics;

import in.portkey.filter.d.NotificationKeysDb;
import in.portkey.filter.e.StatusBarEntry;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Counters and histories kept in SharedPreferences: the guide cards' states and counts, the
 * senders and dates of messages seen, and the last interruption-filter verdict.
 */
public class CardHelper {
    /**
     * Every key below lives in this one file.
     */
    static final String PREFS = "cards";
    static final String SENDERS = "senders";
    static final String DATES = "dates";
    static final String MUTED_ALERT_STATE = "mutedAlertState";
    static final String MUTED_ALERT_COUNT = "mutedAlertCount";
    static final String UNMUTED_ALERT_STATE = "unmutedAlertState";
    static final String UNMUTED_ALERT_COUNT = "unmutedAlertCount";
    static final String INTERRUPTION_FILTER = "interruptionFilter";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as 0, so a state or count that was never set starts at 0.
     */
    private static int get(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    private static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * A count of 2 becomes 3, and a missing key becomes 1.
     */
    private static void increment(Context context, String key) {
        put(context, key, get(context, key) + 1);
    }

    /** Appends to a newline-separated list, oldest first. */
    private static void append(Context context, String key, String value) {
        List<String> values = list(context, key);
        // Newlines inside a value become spaces so it stays a single list item; "a\nb" is stored
        // as "a b".
        values.add(value.replace('\n', ' '));
        StringBuilder joined = new StringBuilder();
        for (String v : values) {
            // A separator goes only before items that follow existing text, so the list [x, y] is
            // stored as "x\ny" with no trailing newline.
            joined.append(joined.length() == 0 ? "" : "\n").append(v);
        }
        prefs(context).edit().putString(key, joined.toString()).apply();
    }

    private static List<String> list(Context context, String key) {
        String joined = prefs(context).getString(key, null);
        // A split limit of -1 keeps empty trailing items, so a stored "a\n" reads back as [a, ""].
        // An absent key gives an empty, modifiable list.
        return joined == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(joined.split("\n", -1)));
    }

    public static void save(String sender, Context context) {
        append(context, SENDERS, sender);
    }

    public static List<String> getSenders(Context context) {
        return list(context, SENDERS);
    }

    public static void save(Date date, Context context) {
        // Stored as epoch milliseconds in decimal text; getDates returns these strings, not Date
        // objects.
        append(context, DATES, String.valueOf(date.getTime()));
    }

    public static List<String> getDates(Context context) {
        return list(context, DATES);
    }

    /**
     * Records the hash of a low-priority notification in NotificationKeysDb; the dispatcher drops
     * it again when the notification is removed.
     */
    public static void handleLowPriority(StatusBarEntry entry, Context context) {
        // If SHA-256 is unavailable, the key is not recorded and the exception goes only to
        // Crashlytics.
        try {
            new NotificationKeysDb(context).addNotificationKey(new MessageHasher(context).hash(entry));
        } catch (NoSuchAlgorithmException e) {
            Crashlytics.logException(e);
        }
    }

    public static void setInterruptionFilter(int filter, Context context) {
        // Stored as given, replacing the previous value.
        put(context, INTERRUPTION_FILTER, filter);
    }

    public static int getMutedAlertState(Context context) {
        return get(context, MUTED_ALERT_STATE);
    }

    public static int getMutedAlertCount(Context context) {
        return get(context, MUTED_ALERT_COUNT);
    }

    public static int getUnmutedAlertState(Context context) {
        return get(context, UNMUTED_ALERT_STATE);
    }

    public static int getUnmutedAlertCount(Context context) {
        return get(context, UNMUTED_ALERT_COUNT);
    }

    /** The muted guide was cleared with the muted cards: it is shown fewer times. */
    public static void onMutedGuideCleared(Context context) {
        increment(context, MUTED_ALERT_COUNT);
    }

    /** The important guide was cleared with the important cards. */
    public static void onImportantGuideCleared(Context context) {
        increment(context, UNMUTED_ALERT_COUNT);
    }

    /** The card left holding only the guide snippet was removed. */
    public static void onGuideCardRemoved(Context context) {
        // Shares UNMUTED_ALERT_COUNT with onImportantGuideCleared, so both events add to the same
        // count.
        increment(context, UNMUTED_ALERT_COUNT);
    }

    /** The user acknowledged the important guide with its button: it is not offered again. */
    public static void acknowledgeImportantGuide(Context context) {
        put(context, UNMUTED_ALERT_STATE, 1);
    }

    /** The user swiped the guide's card away: it is not offered again. */
    public static void dismissGuide(Context context) {
        // Writes the same key and value as acknowledgeImportantGuide, so afterwards the two cannot
        // be told apart.
        put(context, UNMUTED_ALERT_STATE, 1);
    }
}
