/*
 * Maps a notification extension to the primary list of a GroupedListExtension by casting it and
 * reading that field. mapResult fails with ClassCastException for any other extension type.
 */
package in.portkey.b;

import in.portkey.filter.e.GroupedListExtension;
import in.portkey.filter.e.NotificationExtension;

import java.util.List;

public class DefaultFilterList extends CollectionFilterMapper{

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getPrimary((GroupedListExtension)filter);
    }

    /**
     * A null primary list gives null, just as a missing extension does.
     */
    public List<String> getPrimary(GroupedListExtension target) {
        return target.primary;
    }
}
