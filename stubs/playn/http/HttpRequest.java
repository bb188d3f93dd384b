// Stand-in for PlayN's HTTP extension (playn.http), which no registry serves: a request to send
// with Http.send, built with HttpRequest.Builder.
package playn.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {

  final HttpMethod method;
  final String url;
  final Map<String, String> headers;
  final String body;

  HttpRequest(Builder builder) {
    method = builder.method;
    url = builder.url;
    headers = new LinkedHashMap<String, String>(builder.headers);
    body = builder.body;
  }

  public static class Builder {
    private final HttpMethod method;
    private final String url;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private String body;

    public Builder(HttpMethod method, String url) {
      this.method = method;
      this.url = url;
    }

    /** A null value leaves the header out. */
    public Builder header(String name, String value) {
      if (value != null) {
        headers.put(name, value);
      }
      return this;
    }

    public Builder setBody(String body) {
      this.body = body;
      return this;
    }

    public HttpRequest build() {
      return new HttpRequest(this);
    }
  }
}
