/*
 * Serializes a NotificationInfo to JSON, POSTs it, and deserializes the reply into a
 * NotificationInfo. The URL comes from the system property in.portkey.filter.markUrl when it is
 * set, and the built-in default otherwise. 5000 is passed to HttpClient.post as its last argument.
 */
package in.portkey.filter.api;

import in.portkey.filter.api.http.HttpClient;
import in.portkey.filter.api.http.HttpResponse;
import in.portkey.filter.e.DeserializationException;
import in.portkey.filter.e.JsonHelper;
import in.portkey.filter.e.NotificationInfo;
import in.portkey.filter.e.SerializationException;

import java.io.IOException;
import java.net.HttpURLConnection;

public class MarkService {

  public static NotificationInfo postMark(NotificationInfo info) throws DeserializationException, SerializationException, IOException {
    HttpResponse<String> httpResponse = HttpClient.post(System.getProperty("in.portkey.filter.markUrl", "http://api.example/mark"),
                                               JsonHelper.getInstance().serialize(info),
                                               5000);
    // Only 200 and 201 count as success. Any other status throws IOException carrying the code.
    if(httpResponse.statusCode == HttpURLConnection.HTTP_OK ||
        httpResponse.statusCode == HttpURLConnection.HTTP_CREATED) {
      return (NotificationInfo) JsonHelper.getInstance().deserialize(httpResponse.body, NotificationInfo.class);
    }
    throw new IOException("Http status code = "+httpResponse.statusCode);
  }

}
