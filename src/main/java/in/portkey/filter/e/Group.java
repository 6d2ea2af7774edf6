package in.portkey.filter.e;

/**
 * Extension linking a notification to a group of recipients.
 */
public class Group extends NotificationExtension {
  public RecipientGroup group;

  /**
   * GroupEnricher reads label, name and key of this group when building cards.
   */
  public Group(RecipientGroup group) {
    this.group = group;
  }
}
