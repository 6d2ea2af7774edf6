/*
 * Null-safe mapper base whose subclasses receive a notification's AddressedEntry extension in
 * mapResult.
 */
package in.portkey.b.b.b;

import in.portkey.b.NullSafeMapper;
import in.portkey.filter.e.AddressedEntry;

public abstract class ReferenceBaseMapper extends NullSafeMapper {


    @Override
    protected Class getFilterClass() {
        return AddressedEntry.class;
    }
}
