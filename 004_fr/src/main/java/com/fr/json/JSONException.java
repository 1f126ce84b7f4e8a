package com.fr.json;

/**
 * JSON error of the program; org.json's own exception underneath, so both are unchecked.
 */
public class JSONException extends org.json.JSONException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(Throwable cause) {
        super(cause);
    }
}
