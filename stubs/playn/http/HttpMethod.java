// Stand-in for PlayN's HTTP extension (playn.http), which no registry serves: the request methods.
package playn.http;

public enum HttpMethod {
  GET, POST, PUT, DELETE
}
