/*
 * A plain value holder filled once through its constructor; its public fields can be changed
 * afterwards, and with no equals override two keys holding the same values are still unequal.
 */
package in.portkey.filter.e;

/**
 * What a card groups its snippets by: the scope (person, app or recipient group), the value within
 * that scope, and the icon and name the card shows.
 */
public class ConversationKey {
    public ChatScope groupingType;
    public String groupingValue;
    public Avatar iconKey;
    public String displayName;

    public ConversationKey(ChatScope groupingType, String groupingValue, Avatar iconKey, String displayName) {
        this.groupingType = groupingType;
        this.groupingValue = groupingValue;
        this.iconKey = iconKey;
        this.displayName = displayName;
    }
}
