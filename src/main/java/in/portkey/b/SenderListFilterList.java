/*
 * Maps a notification extension to the tertiary list of a GroupedListExtension by casting it and
 * reading that field. mapResult fails with ClassCastException for any other extension type.
 */
package in.portkey.b;

import in.portkey.filter.e.GroupedListExtension;
import in.portkey.filter.e.NotificationExtension;

import java.util.List;

public class SenderListFilterList extends CollectionFilterMapper{

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getTertiary((GroupedListExtension)filter);
    }

    /**
     * A null tertiary list gives null, just as a missing extension does.
     */
    public List<String> getTertiary(GroupedListExtension target) {
        return target.tertiary;
    }
}
