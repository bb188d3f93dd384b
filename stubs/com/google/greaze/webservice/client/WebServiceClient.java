// Stand-in for greaze's WebServiceClient (greaze is served by no registry), written from its
// callers.
package com.google.greaze.webservice.client;

import com.google.greaze.definition.CallPath;
import com.google.greaze.definition.ErrorReason;
import com.google.greaze.definition.WebServiceSystemException;
import com.google.greaze.definition.rest.WebContext;
import com.google.greaze.definition.rest.WebContextSpec;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Sends HTTP calls to the server of its ServerConfig. Holds no state per call, so threads may
 * share it.
 */
public class WebServiceClient {
  private final ServerConfig serverConfig;

  public WebServiceClient(ServerConfig serverConfig) {
    this.serverConfig = serverConfig;
  }

  /**
   * Calls base URL + "/" + version + service path + pathSuffix with the context's headers and a
   * JSON body if one is given, and returns the reply's body. An answer other than 2xx fails with
   * the reason of its code and the reply's text as message; a network failure is retryable.
   */
  public String call(String method, CallPath callPath, double version, String pathSuffix,
      WebContextSpec spec, WebContext context, String body) {
    try {
      URL url = new URL(serverConfig.getServiceBaseUrl() + "/" + version
          + callPath.getServicePath() + pathSuffix);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      connection.setRequestMethod(method);
      for (Map.Entry<String, String> header : context.getHeaders(spec).entrySet()) {
        connection.setRequestProperty(header.getKey(), header.getValue());
      }
      if (body != null) {
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
          out.write(body.getBytes(StandardCharsets.UTF_8));
        }
      }
      int responseCode = connection.getResponseCode();
      boolean success = responseCode / 100 == 2;
      String reply = read(success ? connection.getInputStream() : connection.getErrorStream());
      if (!success) {
        throw new WebServiceSystemException(ErrorReason.forResponseCode(responseCode), reply.trim());
      }
      return reply;
    } catch (IOException e) {
      throw new WebServiceSystemException(ErrorReason.UNEXPECTED_RETRYABLE_ERROR, e);
    }
  }

  private static String read(InputStream in) throws IOException {
    if (in == null) {
      return "";
    }
    try (InputStream stream = in) {
      return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
    }
  }
}
