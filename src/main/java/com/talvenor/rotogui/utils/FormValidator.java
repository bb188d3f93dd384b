/*
 * Checks the text of form EditText fields and returns false on failure. Every failure except empty
 * password confirmation also puts an error message on the field. The shared PasswordValidator adds
 * a format check only for the field named "Password", after the length check has passed.
 */
package com.talvenor.rotogui.utils;

import android.util.Patterns;
import android.widget.EditText;

import com.rentaro.user.validators.InputValidator;
import com.rentaro.user.validators.PasswordValidator;

public final class FormValidator {

    private final static PasswordValidator passwordValidator = new PasswordValidator();

    private FormValidator() {
    }

    public static boolean isValidEmail(EditText field) {
        String email = field.getText().toString();
        // The pattern must match the whole string, so empty text or text with a trailing space
        // fails.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            field.setError("Enter valid email address");
            return false;
        }

        return true;
    }

    public static boolean isValidInput(EditText field, String fieldName, InputValidator validator) {

        String inputText = field.getText().toString();
        int inputTextLength = inputText.length();

        int minLength = validator.getMinLength();
        int maxLength = validator.getMaxLength();

        // Accepted lengths run from minLength up to maxLength; for example, min 6 and max 20
        // accepts 6 to 20 characters.
        if (!(inputTextLength >= minLength && inputTextLength <= maxLength)) {
            field.setError(fieldName + " length must not be less than " + minLength + " or greater than " + maxLength);
            return false;
        }

        // The name comparison is exact and case-sensitive, so "password" would skip the format
        // check.
        if (fieldName.equals("Password")) {
            if (!passwordValidator.isValid(inputText)) {
                field.setError(passwordValidator.getValidFormatMessage());
                return false;
            }
        }
        return true;
    }

    public static boolean isPasswordMatching(EditText field, String expectedPassword) {
        String actual = field.getText().toString();

        // Empty input always fails, but it gets no error message, which leaves a blank field
        // unmarked. For example, expected "abc" with actual "" returns false silently, while
        // actual "abd" also sets "Password not matching".
        if (!expectedPassword.equals(actual) || (actual.length() == 0)) {

            if (actual.length() != 0) {
                field.setError("Password not matching");
            }
            return false;
        }

        return true;
    }
}
