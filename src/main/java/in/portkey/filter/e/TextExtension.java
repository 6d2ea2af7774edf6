/*
 * Extension holding one piece of text, set at construction.
 */
package in.portkey.filter.e;

public class TextExtension extends NotificationExtension {
    public String text;

    public TextExtension(String text) {
        this.text = text;
    }
}
