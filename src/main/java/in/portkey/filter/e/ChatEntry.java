package in.portkey.filter.e;

import java.util.List;

public class ChatEntry extends AbstractEntry implements SnippetSource {
    public Long contactId;
    public int index;
    public String name;
    public List participants;

    public ChatEntry(String name, int index, List participants) {
        // The type is always DIRECT_PERSONAL, whatever the participants are.
        super(ConversationType.DIRECT_PERSONAL);
        this.name = name;
        this.index = index;
        this.participants = participants;
    }

    @Override
    public Recipient toSnippet() {
        Recipient recipient;
        // name wins. Otherwise the key is "#contact|" plus contactId, or "UNKNOWN" when contactId
        // is null.
        if (this.name != null) {
            recipient = new Recipient(this.name, null, SenderType.Human);
        } else {
            recipient = new Recipient(null, null, null, this.contactId, SenderType.Human);
            recipient.contactId = this.contactId;
        }
        return recipient;
    }
}
