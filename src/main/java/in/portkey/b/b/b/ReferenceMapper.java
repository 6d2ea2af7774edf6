/*
 * Maps a notification to the Recipient held by its AddressedEntry extension, or to null when that
 * extension is missing. AttributeMapper can then take that Recipient's key.
 */
package in.portkey.b.b.b;

import in.portkey.filter.e.AddressedEntry;
import in.portkey.filter.e.NotificationExtension;
import in.portkey.filter.e.Recipient;

public class ReferenceMapper extends ReferenceBaseMapper {

    @Override
    public Object mapResult(NotificationExtension filter) {
        return getRecipient((AddressedEntry) filter);
    }

    public Recipient getRecipient(AddressedEntry target) {
        return target.recipient;
    }

}
