package com.rentaro.user.validators;

public class PasswordValidator extends InputValidator {
    
    /**
     * Any 6 to 20 characters except whitespace; for example, "abc12" fails and "abc123" passes.
     */
    private static final String PATTERN = "^\\S{6,20}$";
	
    @Override
    public boolean isValid(String value) {
    	return value != null && value.matches(PATTERN);
    }

	@Override
	public int getMinLength() {
		return 6;
	}
	
	@Override
	public int getMaxLength() {
		return 20;
	}
	
	@Override
	public String getValidFormatMessage() {
		return "The password must be between 6 to 20 characters and must not contain spaces.";
	}	
}
