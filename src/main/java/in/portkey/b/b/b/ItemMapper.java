/*
 * Maps a notification to the RecipientGroup held by its Group extension, or to null when that
 * extension is missing. LabelMapper can then turn the result into a label.
 */
package in.portkey.b.b.b;

import in.portkey.filter.e.Group;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.RecipientGroup;

public class ItemMapper extends ItemBaseMapper {
    @Override
    public Object mapResult(NotificationExtension filter) {
        return getRecipientGroup((Group) filter);
    }

    public RecipientGroup getRecipientGroup(Group target) {
        return target.group;
    }

}
