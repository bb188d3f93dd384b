package com.rentaro.msg;

import com.rentaro.rest.RestErrorBody;

public enum MsgErrorReasons {
    INTERNAL_SERVER_ERROR, UNAUTHORIZED, UNKNOWN, NETWORK_FAILURE;

    /**
     * valueOf is case-sensitive and throws on null or on an unknown name. Both cases become
     * UNKNOWN, e.g. "unauthorized" gives UNKNOWN.
     */
    public static MsgErrorReasons from(final String errorCode) {
        MsgErrorReasons result;
        try {
            result = valueOf(errorCode);
        } catch (final Exception e) {
            result = UNKNOWN;
        }
        return result;
    }

    /**
     * In case no error object can be found in the response object, fallback to
     * the HTTP response code when interpreting the error.
     */
    public static MsgErrorReasons from(final int statusCode,
            final RestErrorBody actionResponseErrorObject) {
        // An error code from the body always wins. The status code is consulted only when that
        // gives UNKNOWN: 401 or 403 gives UNAUTHORIZED, 503 gives INTERNAL_SERVER_ERROR, and 404
        // stays UNKNOWN.
        MsgErrorReasons result =
                from(actionResponseErrorObject == null ? null
                        : actionResponseErrorObject.getErrorCode());
        if (result == UNKNOWN) {
            if (statusCode == 401 || statusCode == 403) {
                result = UNAUTHORIZED;
            } else if (statusCode >= 500) {
                result = INTERNAL_SERVER_ERROR;
            }
        }
        return result;
    }

    /**
     * In case no error object can be found in the response object and there is
     * also no HTTP response code available (e.g. Exception was thrown), fallback
     * to some generic reason.
     */
    public static MsgErrorReasons from(final Exception e) {
        // Always UNKNOWN, whatever the exception.
        return UNKNOWN;
    }

}
