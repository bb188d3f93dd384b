package com.rentaro.impl.utils;

import com.rentaro.common.debug.MyPreconditions;

/**
 * The argument check with its message after the condition; the other checks are those of
 * {@link MyPreconditions}.
 */
public final class Preconditions {

	private Preconditions() {
	}

	public static void checkArgument(boolean expression, String errorMessage) {
		MyPreconditions.checkArgument(errorMessage, expression);
	}
}
