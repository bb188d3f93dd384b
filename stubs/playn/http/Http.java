// Stand-in for PlayN's HTTP extension (playn.http), which no registry serves: sends a request
// over java.net on a background thread and hands the outcome to the PlayN platform's thread.
package playn.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import playn.core.PlayN;
import playn.core.util.Callback;

public final class Http {

  private static final int TIMEOUT_MILLIS = 20000;

  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
    @Override
    public Thread newThread(Runnable r) {
      Thread t = new Thread(r, "playn-http");
      t.setDaemon(true);
      return t;
    }
  });

  private Http() {
  }

  /**
   * Every HTTP response, whatever its status, goes to onSuccess; only a request that got no
   * response goes to onFailure, with a NETWORK_FAILURE HttpException. The callback runs through
   * PlayN.invokeLater.
   */
  public static void send(final HttpRequest request, final Callback<HttpResponse> callback) {
    EXECUTOR.execute(new Runnable() {
      @Override
      public void run() {
        try {
          final HttpResponse response = execute(request);
          PlayN.invokeLater(new Runnable() {
            @Override
            public void run() {
              callback.onSuccess(response);
            }
          });
        } catch (final IOException e) {
          PlayN.invokeLater(new Runnable() {
            @Override
            public void run() {
              callback.onFailure(new HttpException(HttpErrorType.NETWORK_FAILURE, e));
            }
          });
        }
      }
    });
  }

  static HttpResponse execute(HttpRequest request) throws IOException {
    HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
    try {
      conn.setConnectTimeout(TIMEOUT_MILLIS);
      conn.setReadTimeout(TIMEOUT_MILLIS);
      conn.setUseCaches(false);
      conn.setRequestMethod(request.method.name());
      for (Map.Entry<String, String> h : request.headers.entrySet()) {
        conn.setRequestProperty(h.getKey(), h.getValue());
      }
      if (request.body != null) {
        byte[] bytes = request.body.getBytes("UTF-8");
        conn.setDoOutput(true);
        conn.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = conn.getOutputStream();
        out.write(bytes);
        out.close();
      }
      int status = conn.getResponseCode();
      InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
      String body = in == null ? "" : read(in);
      return new HttpResponse(status, conn.getResponseMessage(), conn.getHeaderFields(), body);
    } finally {
      conn.disconnect();
    }
  }

  private static String read(InputStream in) throws IOException {
    try {
      ByteArrayOutputStream buf = new ByteArrayOutputStream();
      byte[] chunk = new byte[4096];
      for (int n; (n = in.read(chunk)) > 0;) {
        buf.write(chunk, 0, n);
      }
      return buf.toString("UTF-8");
    } finally {
      in.close();
    }
  }
}
