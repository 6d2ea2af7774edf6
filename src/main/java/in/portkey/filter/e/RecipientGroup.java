/*
 * Named, labelled group of recipients. The two-argument constructor leaves recipients null, and
 * nothing here sets the avatar key.
 */
package in.portkey.filter.e;

public class RecipientGroup {
    public Avatar key;
    public String label;
    public String name;
    public Recipient[] recipients;

    public RecipientGroup(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public RecipientGroup(String name, String label, Recipient[] recipients) {
        this.name = name;
        this.label = label;
        this.recipients = recipients;
    }
}
