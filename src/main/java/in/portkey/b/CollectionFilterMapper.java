/*
 * Null-safe mapper base whose subclasses receive a notification's GroupedListExtension in
 * mapResult.
 */
package in.portkey.b;

import in.portkey.filter.e.GroupedListExtension;

public abstract class CollectionFilterMapper extends NullSafeMapper{


    @Override
    protected Class getFilterClass() {
        return GroupedListExtension.class;
    }
}
