/*
 * Separate subclass so a notification can hold it next to a SecondaryEntry, since extensions are
 * keyed by class.
 */
package in.portkey.filter.e;

public class PrimaryEntry extends AddressedEntry {
    public PrimaryEntry(Recipient recipient, SnippetSource snippetSource) {
        super(recipient, snippetSource);
    }
}
