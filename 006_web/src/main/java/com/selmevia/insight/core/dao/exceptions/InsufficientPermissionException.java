package com.selmevia.insight.core.dao.exceptions;

import org.springframework.dao.DataAccessException;

/** The signed-in entity may not see what it asked for (a data access refusal, as the pages handle it). */
public class InsufficientPermissionException extends DataAccessException {
    private static final long serialVersionUID = 1L;

    public InsufficientPermissionException(String message) {
        super(message);
    }
}
