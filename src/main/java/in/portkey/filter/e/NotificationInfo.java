/*
 * Flat record of a posted notification's fields. It is stored itself as an extension, so a
 * BaseNotification built from it keeps every detail.
 */
package in.portkey.filter.e;

public class NotificationInfo extends NotificationExtension {
    public String category;
    public String channelId;
    public boolean clearable;
    public int flags;
    public String groupKey;
    public int id;
    public String key;
    public boolean ongoing;
    public String packageName;
    public String[] people;
    public long postTime;
    public int priority;
    public String sortKey;
    public String sound;
    public String tag;
    public CharSequence[] textLines;
    /**
     * BaseNotification uses this field as its time, not postTime, and falls back to the current
     * moment when it is zero or below.
     */
    public long time;
    public long[] vibratePattern;
    public int visibility;

    /**
     * For JsonHelper, which fills the fields when reading JSON back.
     */
    private NotificationInfo() {
    }

    /**
     * The parameter order differs from the field order and runs several int, long and String
     * parameters together, so swapped arguments still compile; match call sites to parameter
     * names.
     */
    public NotificationInfo(String packageName, String key, String tag, boolean ongoing, int flags, boolean clearable, long postTime, String groupKey, String[] people, String category, int priority, String channelId, int id, int visibility, String sound, long[] vibratePattern, CharSequence[] textLines, long time, String sortKey) {
        this.packageName = packageName;
        this.key = key;
        this.tag = tag;
        this.ongoing = ongoing;
        this.flags = flags;
        this.clearable = clearable;
        this.postTime = postTime;
        this.groupKey = groupKey;
        this.people = people;
        this.category = category;
        this.priority = priority;
        this.channelId = channelId;
        this.id = id;
        this.visibility = visibility;
        this.sound = sound;
        this.vibratePattern = vibratePattern;
        this.textLines = textLines;
        this.time = time;
        this.sortKey = sortKey;
    }
}
