package com.fr.privilege.providers.dao;

/**
 * Checks a password given at login against the one a user table holds; the plain one compares them as they
 * are.
 */
public class PasswordValidator {

    public static final PasswordValidator EMPTY_PASSWORD_VALIDATOR = new PasswordValidator();

    public boolean validate(String given, String stored) throws Exception {
        return given != null && given.equals(stored);
    }
}
