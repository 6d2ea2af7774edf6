/*
 * Base for entries that are both notification extensions and snippet sources, carrying a
 * conversation type.
 */
package in.portkey.filter.e;

public abstract class AbstractEntry extends NotificationExtension implements SnippetSource {
    public ConversationType sourceType = ConversationType.UNKNOWN;

    public AbstractEntry(ConversationType conversationType) {
        this.sourceType = conversationType;
    }
}
