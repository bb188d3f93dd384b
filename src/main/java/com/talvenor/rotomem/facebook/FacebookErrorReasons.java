package com.talvenor.rotomem.facebook;

/**
 * Some reason why facebook would be an error.
 */
public enum FacebookErrorReasons {
	/**
	 * The single value; every reason maps to it.
	 */
	UNKNOWN;
}
