/*
 * Recipient whose constructors all fix the sender type to Human; the overloads add a contact id
 * and then an email, the last also passing null as its final argument.
 */
package in.portkey.filter.e;

public class DirectContact extends Recipient {

  public DirectContact(String name, String number, Identity identity) {
    super(name, number, identity, SenderType.Human);
  }
  
  public DirectContact(String name, String number, Identity identity, Long contactId) {
    super(name, number, identity, contactId, SenderType.Human);
  }

  public DirectContact(String name, String number, Identity identity, Long contactId, String email) {
    super(name, number, identity, contactId, email, SenderType.Human, null);
  }

}
