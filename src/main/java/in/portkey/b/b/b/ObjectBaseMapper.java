/*
 * Null-safe mapper base whose subclasses receive a notification's AbstractEntry extension in
 * mapResult.
 */
package in.portkey.b.b.b;

import in.portkey.b.NullSafeMapper;
import in.portkey.filter.e.AbstractEntry;

public abstract class ObjectBaseMapper extends NullSafeMapper {


    @Override
    protected Class getFilterClass() {
        return AbstractEntry.class;
    }
}
