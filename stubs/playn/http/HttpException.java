// Stand-in for PlayN's HTTP extension (playn.http), which no registry serves: a failed request.
package playn.http;

public class HttpException extends RuntimeException {

  private final HttpErrorType errorType;

  public HttpException(HttpErrorType errorType, Throwable cause) {
    super(errorType + ": " + cause, cause);
    this.errorType = errorType;
  }

  public HttpErrorType getErrorType() {
    return errorType;
  }
}
