/*
 * Maps a notification to the ConversationType stored as sourceType in its AbstractEntry extension,
 * or to null when that extension is missing.
 */
package in.portkey.b.b.b;

import in.portkey.filter.e.AbstractEntry;
import in.portkey.filter.e.ConversationType;
import in.portkey.filter.e.NotificationExtension;

public class ObjectMapper extends ObjectBaseMapper {

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getSourceType((AbstractEntry) filter);
    }

    public ConversationType getSourceType(AbstractEntry target) {
        return target.sourceType;
    }

}
