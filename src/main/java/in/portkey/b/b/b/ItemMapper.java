package in.portkey.b.b.b;

import in.portkey.filter.e.Group;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.RecipientGroup;

public class ItemMapper extends ItemBaseMapper {
    @Override
    public Object mapResult(NotificationExtension filter) {
        return getLabel((Group) filter);
    }

    /**
     * The returned RecipientGroup can feed LabelMapper through a ChainMapper.
     */
    public RecipientGroup getLabel(Group target) {
        return target.group;
    }

}
