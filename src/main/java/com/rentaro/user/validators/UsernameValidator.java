/*
 * Accepts usernames of 3 to 25 ASCII letters, digits or underscores.
 */
package com.rentaro.user.validators;

public class UsernameValidator extends InputValidator {
    
    /**
     * Example: "bob_1" passes, while "bo" (too short) and "bob!" (bad character) fail; a null
     * value throws NullPointerException.
     */
    private static final String PATTERN = "^[a-zA-Z0-9_]{3,25}$";
	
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
		return "The username must be between 3 to 25 characters and must contain only alpha-numeric characters.";
	}	
}
