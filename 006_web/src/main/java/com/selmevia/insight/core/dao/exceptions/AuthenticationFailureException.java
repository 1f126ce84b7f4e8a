package com.selmevia.insight.core.dao.exceptions;

/**
 * Thrown when a caller is not signed in, or not allowed, for what it asked.
 */
public class AuthenticationFailureException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public AuthenticationFailureException(String message) {
        super(message);
    }
}
