/*
 * Unchecked exception carrying the HTTP status code, reason phrase and error body of a failed REST
 * call; UserDepotDirectAccess maps the status and body to a UserErrorReasons value.
 */
package com.rentaro.impl.net.client;

import com.rentaro.rest.RestErrorBody;

public class RestCallException extends RuntimeException {
    
    private final int httpStatusCode;
    private final String httpReasonPhrase;
    private final RestErrorBody errorBody;
    
    /**
     * No message is passed to RuntimeException, so getMessage() returns null.
     */
    public RestCallException(int httpStatusCode, String httpReasonPhrase, RestErrorBody errorBody) {
        this.httpStatusCode = httpStatusCode;
        this.httpReasonPhrase = httpReasonPhrase;
        this.errorBody = errorBody;
    }

    public RestErrorBody getErrorBody() {
        return errorBody;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getHttpReasonPhrase() {
        return httpReasonPhrase;
    }

}
