package com.rentaro.impl.alpha.appdata;

import com.rentaro.rest.RestErrorBody;

/**
 * A value of the error code within a {@link RestErrorBody} for server errors concerning application data.
 *
 */
public enum AppDataErrorReasons {
	// application data access errors concerning the REST server
	INTERNAL_SERVER_ERROR,
	NETWORK_FAILURE,
	UNAUTHORIZED,	
	UNKNOWN;
	
	/**
	 * Only exact constant names match. Null or any other string gives UNKNOWN.
	 */
	static public AppDataErrorReasons from(String reasonString) {
		AppDataErrorReasons result;
		try {
			result = AppDataErrorReasons.valueOf(reasonString);
		} catch (Exception e) {
			result = UNKNOWN; 
		}
		return result;
	}
	
	static public AppDataErrorReasons from(int httpCode, RestErrorBody body) {
		final String errorCode = body == null ? null : body.getErrorCode();
		AppDataErrorReasons result = AppDataErrorReasons.from(errorCode);
		// The body's error code wins, and the HTTP status is only used when that code is unknown.
		// For example, 403 gives UNAUTHORIZED, 503 gives INTERNAL_SERVER_ERROR, and 404 stays
		// UNKNOWN.
		if (result == UNKNOWN) {
			if (httpCode == 401 || httpCode == 403) {
				result = UNAUTHORIZED;
			} else if (httpCode >= 500) {
				result = INTERNAL_SERVER_ERROR;
			}
		}
		return result;
	}

	static public AppDataErrorReasons from(Throwable e) {
		// TODO: deal with specific exceptions
		return UNKNOWN; 
	}
}
