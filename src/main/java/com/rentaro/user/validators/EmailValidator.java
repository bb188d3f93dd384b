package com.rentaro.user.validators;

public class EmailValidator extends InputValidator {
    
    /**
     * One @ with text on both sides and a dot in the domain, no whitespace: "a@b.co" passes,
     * "a@b" and "a b@c.d" fail.
     */
    private static final String PATTERN = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";
	
    /**
     * A null address is invalid rather than an error, since JSON input may lack it.
     */
    @Override
    public boolean isValid(String value) {
    	return value != null && value.length() <= getMaxLength() && value.matches(PATTERN);
    }

	@Override
	public int getMinLength() {
		return 5;
	}
	
	@Override
	public int getMaxLength() {
		return 254;
	}
	
	@Override
	public String getValidFormatMessage() {
		return "Enter a valid email address, such as name@example.com";
	}	
}
