package com.selmevia.insight.core.dao.exceptions;

/** A IIIF request names no media, media of the wrong kind, or parameters the IIIF APIs do not allow. */
public class IIIFException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public IIIFException(String message) {
        super(message);
    }

    public IIIFException(String message, Exception cause) {
        super(message, cause);
    }
}
