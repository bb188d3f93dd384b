/*
 * Contract for a text-input check: a match test, length bounds and a message describing the valid
 * format.
 */
package com.rentaro.user.validators;

public abstract class InputValidator {
	public abstract boolean isValid(String value);
	public abstract int getMinLength();
	public abstract int getMaxLength();
	public abstract String getValidFormatMessage();
}
