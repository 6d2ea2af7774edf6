/*
 * Points FilterMapper at EmptyExtension through getFilterClass; all other behaviour comes from
 * FilterMapper.
 */
package in.portkey.b.b.b;

import in.portkey.b.FilterMapper;
import in.portkey.filter.e.EmptyExtension;

/**
 * Returns the EmptyExtension object itself rather than a field from it.
 */
public class FlagMapper extends FilterMapper{

    @Override
    protected Class getFilterClass() {
        return EmptyExtension.class;
    }
}
