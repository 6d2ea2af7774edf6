/*
 * Maps a notification extension to the quaternary list of a GroupedListExtension by casting it and
 * reading that field. mapResult fails with ClassCastException for any other extension type.
 */
package in.portkey.b;

import in.portkey.filter.e.GroupedListExtension;
import in.portkey.filter.e.NotificationExtension;

import java.util.List;

public class SenderFilterList extends CollectionFilterMapper{

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getQuaternary((GroupedListExtension)filter);
    }

    /**
     * A null quaternary list gives null, just as a missing extension does.
     */
    public List<String> getQuaternary(GroupedListExtension target) {
        return target.quaternary;
    }
}
