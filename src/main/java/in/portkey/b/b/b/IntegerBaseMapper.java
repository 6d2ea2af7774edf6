/*
 * Null-safe mapper base whose subclasses receive a notification's CountExtension in mapResult.
 */
package in.portkey.b.b.b;

import in.portkey.b.NullSafeMapper;
import in.portkey.filter.e.CountExtension;

public abstract class IntegerBaseMapper extends NullSafeMapper {

    @Override
    protected Class getFilterClass() {
        return CountExtension.class;
    }
}
