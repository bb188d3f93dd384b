// Stand-in for PlayN's HTTP extension (playn.http), which no registry serves: the response to a
// request, whatever its status.
package playn.http;

import java.util.List;
import java.util.Map;

public class HttpResponse {

  private final int statusCode;
  private final String statusLineMessage;
  private final Map<String, List<String>> headers;
  private final String body;

  HttpResponse(int statusCode, String statusLineMessage, Map<String, List<String>> headers,
      String body) {
    this.statusCode = statusCode;
    this.statusLineMessage = statusLineMessage;
    this.headers = headers;
    this.body = body;
  }

  public int getStatusCode() {
    return statusCode;
  }

  /** The reason phrase, e.g. "Not Found". */
  public String getStatusLineMessage() {
    return statusLineMessage;
  }

  /** Never null; empty when the response has no content. */
  public String getBody() {
    return body;
  }

  /** The first value of the named header, matched ignoring case, or null. */
  public String getHeader(String name) {
    for (Map.Entry<String, List<String>> e : headers.entrySet()) {
      if (name.equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) {
        return e.getValue().get(0);
      }
    }
    return null;
  }
}
