package com.selmevia.insight.core.dao.exceptions;

import org.springframework.dao.DataAccessException;

/**
 * Thrown when a caller is not signed in, or not allowed, for what it asked; the pages handle it
 * as a refused data access (a sign-in prompt or a privilege message).
 */
public class AuthenticationFailureException extends DataAccessException {
    private static final long serialVersionUID = 1L;

    public AuthenticationFailureException(String message) {
        super(message);
    }
}
