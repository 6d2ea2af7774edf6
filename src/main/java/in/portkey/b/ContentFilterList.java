/*
 * Maps a notification extension to the secondary list of a GroupedListExtension by casting it and
 * reading that field. mapResult fails with ClassCastException for any other extension type.
 */
package in.portkey.b;

import in.portkey.filter.e.GroupedListExtension;
import in.portkey.filter.e.NotificationExtension;

import java.util.List;

public class ContentFilterList extends CollectionFilterMapper{

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getSecondary((GroupedListExtension)filter);
    }

    /**
     * A null secondary list gives null, just as a missing extension does.
     */
    public List<String> getSecondary(GroupedListExtension target) {
        return target.secondary;
    }
}
