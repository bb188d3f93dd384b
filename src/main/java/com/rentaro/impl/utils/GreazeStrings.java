package com.rentaro.impl.utils;

import com.rentaro.internal.utils.Strings;

public final class GreazeStrings {

	private GreazeStrings() {
	}

	/**
	 * Null and whitespace-only strings count as empty, so an empty HTTP body or a missing storage
	 * item is treated alike.
	 */
	public static boolean isEmpty(String string) {
		return Strings.isNullOrEmpty(string);
	}

	public static boolean isNotEmpty(String string) {
		return !isEmpty(string);
	}

	/**
	 * Null-safe: two nulls are equal.
	 */
	public static boolean equals(String str1, String str2) {
		return Strings.equals(str1, str2);
	}
}
