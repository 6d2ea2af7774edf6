/*
 * Sender or receiver of a conversation, with optional name, number, email, contact id and
 * identity, plus a key derived from them.
 */
package in.portkey.filter.e;

import java.io.Serializable;

public class Recipient implements Serializable {
    public Identity address;
    public SenderType type;
    public Long contactId;
    /**
     * The 6-argument constructor leaves this empty array in place. The 3-, 4- and 5-argument
     * constructors chain to the 7-argument one with null, which overwrites it.
     */
    public String[] aliases = new String[0];
    public String email;
    public String key;
    public String name;
    public String number;
    public Identity identity;

    public Recipient(String number, Identity address, SenderType type) {
        this(null, number, address, null, type);
    }

    public Recipient(String name, String number, Identity address, SenderType type) {
        this(name, number, address, null, type);
    }

    /**
     * Sets no key, so key stays null for a Recipient built this way.
     */
    public Recipient(Identity identity) {
        this.identity = identity;
    }

    public Recipient(String name, String number, Identity address, Long contactId, SenderType type) {
        this(name, number, address, contactId, null, type, null);
    }

    public Recipient(String name, String number, Identity address, Long contactId, String email, SenderType type) {
        this.name = name;
        this.number = number;
        this.contactId = contactId;
        this.address = address;
        this.email = email;
        this.type = type;
        this.key = buildKey(this);
    }

    public Recipient(String name, String number, Identity address, Long contactId, String email, SenderType type, String[] aliases) {
        this.name = name;
        this.number = number;
        this.contactId = contactId;
        this.address = address;
        this.email = email;
        this.type = type;
        this.key = buildKey(this);
        this.aliases = aliases;
    }

    public static String buildKey(Recipient recipient) {
        // The first non-null source wins: contact id, identity, name, email, then number. For
        // example, contactId 42 gives "#contact|42" even when a name is set; with all of them null
        // the key is "UNKNOWN".
        return recipient.contactId != null ? "#contact|" + recipient.contactId : recipient.identity != null ? recipient.identity.toString() : recipient.name != null ? recipient.name : recipient.email != null ? recipient.email : recipient.number != null ? recipient.number : "UNKNOWN";
    }
}
