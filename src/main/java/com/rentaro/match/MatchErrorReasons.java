/*
 * Maps failure details to a match error reason, falling back to UNKNOWN when nothing matches.
 */
package com.rentaro.match;

import com.rentaro.rest.RestErrorBody;

public enum MatchErrorReasons {

	INTERNAL_SERVER_ERROR,

	USER_NOT_FOUND,

	UNAUTHORIZED,

	UNKNOWN,
	
	NETWORK_FAILURE;

	
	public static MatchErrorReasons from(final String errorCode) {
		MatchErrorReasons reason;
		try {
			// A null or unrecognised code makes valueOf throw, and that becomes UNKNOWN.
			reason = MatchErrorReasons.valueOf(errorCode);
		} catch (final Exception e) {
			reason = MatchErrorReasons.UNKNOWN;
		}
		return reason;
	}
	
	public static MatchErrorReasons from(final String errorCode, final Throwable e) {
		return MatchErrorReasons.from(errorCode);
	}
	
	public static MatchErrorReasons from(final int status, final RestErrorBody errorBody) {
		MatchErrorReasons reason = MatchErrorReasons.from(errorBody == null ? null : errorBody.getErrorCode());
		
		// The body's code wins, and the status decides only when that code is missing or unknown.
		// For example, 403 gives UNAUTHORIZED and 502 gives INTERNAL_SERVER_ERROR, while 404 stays
		// UNKNOWN.
		if (reason == MatchErrorReasons.UNKNOWN) {
			if (status == 401 || status == 403) {
				reason = MatchErrorReasons.UNAUTHORIZED;
			} else if (status >= 500) {
				reason = MatchErrorReasons.INTERNAL_SERVER_ERROR;
			}
		}
		
		return reason;
	}

	public static MatchErrorReasons from(final Exception e) {
		return MatchErrorReasons.UNKNOWN;
	}
}
