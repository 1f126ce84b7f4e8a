package com.fr.stable;

/**
 * Stand-in for the report engine's formula evaluation error.
 */
public class UtilEvalError extends Exception {

    public UtilEvalError(String message) {
        super(message);
    }
}
