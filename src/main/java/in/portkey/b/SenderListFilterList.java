package in.portkey.b;

import in.portkey.filter.e.GroupedListExtension;
import in.portkey.filter.e.NotificationExtension;

import java.util.List;

public class SenderListFilterList extends CollectionFilterMapper{

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getListC((GroupedListExtension)filter);
    }

    /**
     * A null tertiary list gives null, just as a missing extension does.
     */
    public List<String> getListC(GroupedListExtension target) {
        return target.tertiary;
    }
}
