/*
 * Sends a UTF-8 JSON body with HttpURLConnection and reads the whole reply into a string,
 * returning it with the status code.
 */
package in.portkey.filter.api.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls with JSON bodies.
 */
public class HttpClient {

  /**
   * Posts body as JSON and returns the status and body of the reply, whatever the status. The
   * timeout applies to connecting and to reading.
   */
  public static HttpResponse<String> post(String url, String body, int timeout) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
    try {
      connection.setConnectTimeout(timeout);
      connection.setReadTimeout(timeout);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
      OutputStream out = connection.getOutputStream();
      // body must not be null; it is encoded as UTF-8 to match the declared charset.
      out.write(body.getBytes("UTF-8"));
      out.close();
      int status = connection.getResponseCode();
      // Statuses of 400 and up are read from the error stream, which can be null; in that case the
      // reply text stays empty.
      InputStream in = status < HttpURLConnection.HTTP_BAD_REQUEST ? connection.getInputStream() : connection.getErrorStream();
      ByteArrayOutputStream reply = new ByteArrayOutputStream();
      if (in != null) {
        byte[] buffer = new byte[4096];
        // Reads until end of stream in 4096-byte chunks, so the whole reply is held in memory.
        for (int n; (n = in.read(buffer)) != -1; ) {
          reply.write(buffer, 0, n);
        }
        in.close();
      }
      return new HttpResponse<String>(status, reply.toString("UTF-8"));
    } finally {
      // This runs on success and on failure, so the connection is released even when writing or
      // reading throws.
      connection.disconnect();
    }
  }
}
