/*
 * Extension that links a recipient to the snippet source it came from; both are set at
 * construction and exposed as public fields.
 */
package in.portkey.filter.e;

public class AddressedEntry extends NotificationExtension {
    public SnippetSource owner;
    public Recipient recipient;

    public AddressedEntry(Recipient recipient, SnippetSource snippetSource) {
        this.recipient = recipient;
        this.owner = snippetSource;
    }

    public Recipient getRecipient() {
        return this.recipient;
    }
}
