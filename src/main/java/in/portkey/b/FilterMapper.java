/*
 * Casts its input to BaseNotification and returns the extension of the subclass-chosen class, with
 * no further mapping or null check on the result.
 */
package in.portkey.b;

import in.portkey.filter.e.BaseNotification;
import in.portkey.filter.e.NotificationExtension;

import java.io.Serializable;

public abstract class FilterMapper implements Mapper, Serializable {

    public NotificationExtension mapFilter(BaseNotification target) {
        return target.getExtension(getFilterClass());
    }

    protected abstract Class getFilterClass();

    @Override
    public Object apply(Object x) {
        return mapFilter((BaseNotification) x);
    }
}
