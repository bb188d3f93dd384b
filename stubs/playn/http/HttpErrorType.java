// Stand-in for PlayN's HTTP extension (playn.http), which no registry serves: why a request failed.
package playn.http;

public enum HttpErrorType {
  /** No HTTP response came back: the host was unreachable or the connection broke. */
  NETWORK_FAILURE
}
