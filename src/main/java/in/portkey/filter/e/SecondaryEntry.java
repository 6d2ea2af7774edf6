/*
 * Separate subclass so a notification can hold it next to a PrimaryEntry, since extensions are
 * keyed by class.
 */
package in.portkey.filter.e;

public class SecondaryEntry extends AddressedEntry {
    public SecondaryEntry(Recipient recipient, SnippetSource snippetSource) {
        super(recipient, snippetSource);
    }
}
