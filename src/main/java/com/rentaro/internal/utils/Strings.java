/*
 * Null-tolerant string checks: isNullOrEmpty treats whitespace-only strings as empty, and equals
 * treats two nulls as equal.
 */
package com.rentaro.internal.utils;

public final class Strings {

	public static boolean isNullOrEmpty(String string) {
		return string == null || string.trim().equals("");
	}

	public static boolean equals(String str1, String str2) {
		return str1 == str2 || (str1 != null && str1.equals(str2));
	}

}
