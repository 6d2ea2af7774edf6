/*
 * Pairs an HTTP status code with a body of any type, both public and mutable.
 */
package in.portkey.filter.api.http;

public class HttpResponse<T> {
  public int statusCode;
  public T body;

  public HttpResponse(int responseCode, T body) {
    this.statusCode = responseCode;
    this.body = body;
  }
}
