/*
 * Encodable value that holds a single uri string, set by the second constructor.
 */
package in.portkey.filter.e;

public class Avatar implements Encodable {
  public String uri;
  public Avatar() {

  }
  public Avatar(String uri) {
    this.uri = uri;
  }
}
