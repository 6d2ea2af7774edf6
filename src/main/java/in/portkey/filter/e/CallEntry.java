/*
 * A call-log record holding a number, a call type, a list of call dates and an optional contact
 * id, which it can turn into a Recipient snippet.
 */
package in.portkey.filter.e;

import java.util.List;

public class CallEntry extends AbstractEntry implements SnippetSource {
    /**
     * Not set by the constructor, so it stays null until a caller assigns it; toSnippet uses it
     * only when number is null.
     */
    public Long contactId;
    public int callType;
    public String number;
    public List callDates;

    public CallEntry(String number, int callType, List callDates) {
        // The type is always DIRECT_PERSONAL, whatever the calls are.
        super(ConversationType.DIRECT_PERSONAL);
        this.number = number;
        this.callType = callType;
        this.callDates = callDates;
    }

    @Override
    public Recipient toSnippet() {
        Recipient recipient;
        // number wins. Otherwise the key is "#contact|" plus contactId, or "UNKNOWN" when contactId
        // is null.
        if (this.number != null) {
            recipient = new Recipient(this.number, null, SenderType.Human);
        } else {
            recipient = new Recipient(null, null, null, this.contactId, SenderType.Human);
            recipient.contactId = this.contactId;
        }
        return recipient;
    }
}
