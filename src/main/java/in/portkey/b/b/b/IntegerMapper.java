/*
 * Maps a notification to the count held by its CountExtension, returned as an Integer, or to null
 * when the notification has no CountExtension.
 */
package in.portkey.b.b.b;

import in.portkey.filter.e.CountExtension;
import in.portkey.filter.e.NotificationExtension;

public class IntegerMapper extends IntegerBaseMapper {

    @Override
    public Object mapResult(NotificationExtension countFilter) {
        return getCount((CountExtension) countFilter);
    }

    public Integer getCount(CountExtension countExtension) {
        return countExtension.count;
    }
}
