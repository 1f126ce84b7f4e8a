package com.selmevia.publisher.distribution;

/**
 * A IIIF task failed in a way that makes it inactive until it is scheduled again.
 */
public class IiifException extends Exception {
    private static final long serialVersionUID = 1L;

    public IiifException(String message) {
        super(message);
    }

    public IiifException(Throwable cause) {
        super(cause);
    }
}
