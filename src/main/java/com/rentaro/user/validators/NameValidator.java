/*
 * Accepts any name of 3 to 25 characters, and the getters report the same bounds.
 */
package com.rentaro.user.validators;

public class NameValidator extends InputValidator {
    
    /**
     * matches() must cover the whole string, so "Al" fails; '.' does not match a line break.
     */
    private static final String PATTERN = ".{3,25}$";
	
    @Override
    public boolean isValid(String value) {
    	return value.matches(PATTERN);
    }

	@Override
	public int getMinLength() {
		return 3;
	}
	
	@Override
	public int getMaxLength() {
		return 25;
	}
	
	@Override
	public String getValidFormatMessage() {
		return "Name must be between 3 to 25 characters";
	}	
}
