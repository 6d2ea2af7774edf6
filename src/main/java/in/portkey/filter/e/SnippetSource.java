package in.portkey.filter.e;

/**
 * ContactEnricher resolves only the first extension implementing this into a contact.
 */
public interface SnippetSource {
  /** 
   * Returns the recipient that depicts the source of the notification.
   */
  public Recipient toSnippet();
}
