package in.portkey.b.a;

import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.NotificationInfo;

public class TextValueMapper extends TextMapper{


    @Override
    public Object mapResult(NotificationExtension filter) {
        return getText((NotificationInfo)filter);
    }

    /**
     * A null packageName gives null, just as a missing NotificationInfo does.
     */
    public String getText(NotificationInfo info){
        return info.packageName;
    }
}
