/*
 * Conversation message entry holding text, address, label and date, which it turns into a
 * Recipient snippet.
 */
package in.portkey.filter.e;

import java.util.Date;

public class ConversationEntry extends AbstractTypedEntry implements SnippetSource {
    public String address;
    public Date date;
    public Identity identity;
    public String label;
    public String text;
    public boolean nonPhone;

    public ConversationEntry(String text, String address, String label, Date date, ConversationType sourceType) {
        this(text, address, label, date, null, sourceType);
    }

    public ConversationEntry(String text, String address, String label, Date date, Identity identity, ConversationType sourceType) {
        super(sourceType);
        this.text = text;
        this.address = address;
        this.identity = identity;
        // Phone-like means an optional leading plus followed only by digits and dashes: "+1-555"
        // counts as a phone and "abc" does not. A null address throws here.
        this.nonPhone = !this.address.matches("\\+?[\\d\\-]+");
        this.date = date;
        this.label = label;
    }

    @Override
    public Recipient toSnippet() {
        // Takes the first case that applies: an Identity-based Recipient, then a DirectContact
        // with the label, then a DirectContact with no label for a non-phone address, and
        // otherwise one labelled with the number itself.
        return this.identity != null ? new Recipient(this.identity) : this.label != null ? new DirectContact(this.address, this.label, null) : this.nonPhone ? new DirectContact(this.address, null, null) : new DirectContact(this.address, this.address, null);
    }

    public Date getDate() {
        return this.date;
    }

    public String getText() {
        return this.text;
    }
}
