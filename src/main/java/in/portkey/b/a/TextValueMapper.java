/*
 * Maps a notification to the packageName of its NotificationInfo extension, or to null when the
 * notification has no such extension.
 */
package in.portkey.b.a;

import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.NotificationInfo;

public class TextValueMapper extends TextMapper{


    @Override
    public Object mapResult(NotificationExtension filter) {
        return getPackageName((NotificationInfo)filter);
    }

    public String getPackageName(NotificationInfo info){
        return info.packageName;
    }
}
