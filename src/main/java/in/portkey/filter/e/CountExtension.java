/*
 * Extension carrying a single integer count, zero until set.
 */
package in.portkey.filter.e;

public class CountExtension extends NotificationExtension {
    public int count;
}
