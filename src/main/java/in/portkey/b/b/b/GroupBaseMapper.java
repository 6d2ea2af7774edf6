/*
 * Null-safe mapper base whose subclasses receive a notification's CategoryExtension in mapResult.
 */
package in.portkey.b.b.b;

import in.portkey.b.NullSafeMapper;
import in.portkey.filter.e.CategoryExtension;

public abstract class GroupBaseMapper extends NullSafeMapper {


    @Override
    protected Class getFilterClass() {
        return CategoryExtension.class;
    }
}
