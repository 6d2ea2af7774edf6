/*
 * Intermediate base that only forwards the conversation type to AbstractEntry.
 */
package in.portkey.filter.e;

public abstract class AbstractTypedEntry extends AbstractEntry {
    public AbstractTypedEntry(ConversationType conversationType) {
        super(conversationType);
    }
}
