package com.selmevia.insight.core.dao.exceptions;

/** A search query the viewer cannot run: no collection to search, or terms it cannot read. */
public class InvalidSearchQuery extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public InvalidSearchQuery(String message) {
        super(message);
    }
}
