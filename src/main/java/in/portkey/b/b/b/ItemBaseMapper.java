/*
 * Null-safe mapper base whose subclasses receive a notification's Group extension.
 */
package in.portkey.b.b.b;

import in.portkey.b.NullSafeMapper;
import in.portkey.filter.e.Group;

public abstract class ItemBaseMapper extends NullSafeMapper {

    @Override
    protected Class getFilterClass() {
        return Group.class;
    }
}
