/*
 * Null-safe mapper base whose subclasses receive the NotificationInfo extension in mapResult.
 */
package in.portkey.b.b.b;

import in.portkey.b.NullSafeMapper;
import in.portkey.filter.e.NotificationInfo;

public abstract class NestedBaseMapper extends NullSafeMapper {


    @Override
    protected Class getFilterClass() {
        return NotificationInfo.class;
    }
}
