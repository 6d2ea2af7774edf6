/*
 * Encodable wrapper around one address string; the no-argument constructor leaves it null.
 */
package in.portkey.filter.e;

public class Identity implements Encodable {
    public String address;

    public Identity() {
    }

    public Identity(String address) {
        this.address = address;
    }
}
