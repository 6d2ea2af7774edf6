/*
 * Extension holding four lists, primary to quaternary. Each list is kept as the reference passed
 * in, and a null list stays null.
 */
package in.portkey.filter.e;

import java.util.List;

public class GroupedListExtension extends NotificationExtension {
    public List primary;
    public List quaternary;
    public List secondary;
    public List tertiary;

    public GroupedListExtension(List primary, List secondary, List tertiary, List quaternary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }
}
