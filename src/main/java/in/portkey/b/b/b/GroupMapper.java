/*
 * Maps a notification to the Category held by its CategoryExtension. It yields null when that
 * extension is missing or when its category field is null.
 */
package in.portkey.b.b.b;

import in.portkey.filter.e.Category;
import in.portkey.filter.e.CategoryExtension;
import in.portkey.filter.e.NotificationExtension;

public class GroupMapper extends GroupBaseMapper{

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getCategory((CategoryExtension)filter);
    }

    public Category getCategory(CategoryExtension categoryExtension) {
        return categoryExtension.category;
    }
}
