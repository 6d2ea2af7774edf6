/*
 * Keeps one e-mail notification's sender, address, headline, body, time and unread count as a
 * typed entry, and turns sender and address into a Recipient snippet.
 */
package in.portkey.filter.e;

import java.util.Date;

public class EmailMessage extends AbstractTypedEntry implements SnippetSource{

  public String body;
  public String headline;
  public Date timestamp;
  public String email;
  /**
   * Package-private, unlike the other fields; outside this package it is reached only through
   * toSnippet.
   */
  String sender;
  // number of unread messages, e.g. taken from a trailing "+N new" in the text
  public int unreadCount;
  
  /**
   * Class constructor
   *
   * @param timestamp
   * @param sender
   * @param email
   * @param body
   * @param headline
   * @param unreadMsgCount is a number of messages, that were not read by user.
   */
  public EmailMessage(Date timestamp, String sender, String email, String body, String headline, int unreadMsgCount){
	  // Every EmailMessage is typed as a direct personal conversation, whatever the sender.
	  super(ConversationType.DIRECT_PERSONAL);
	  this.timestamp = timestamp;
	  this.email= email;
	  this.body = body;
	  this.headline= headline;
	  this.sender= sender;
	  this.unreadCount = unreadMsgCount;
  }
  
  @Override
  public Recipient toSnippet() {
    // The snippet carries only sender and email, always marked as a human sender.
    return new Recipient(sender, null, null, null, email, SenderType.Human);
  }

  /**
   * Returns the stored Date object itself, so a caller who changes it also changes this message.
   */
  public Date getTimestamp(){
    return timestamp;
  }
}
