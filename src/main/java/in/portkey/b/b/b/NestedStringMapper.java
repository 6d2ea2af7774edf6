/*
 * Maps a notification to the channelId of its NotificationInfo extension, or to null when the
 * notification has no such extension.
 */
package in.portkey.b.b.b;

import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.NotificationInfo;

public class NestedStringMapper extends NestedBaseMapper {
    @Override
    public Object mapResult(NotificationExtension filter) {
        return getChannelId((NotificationInfo) filter);
    }

    public String getChannelId(NotificationInfo target) {
        return target.channelId;
    }

}
