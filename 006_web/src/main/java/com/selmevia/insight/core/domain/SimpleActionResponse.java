package com.selmevia.insight.core.domain;

/** An action's outcome with a message (or any value, e.g. a count) for the browser. */
public class SimpleActionResponse extends ActionResponse {
    private Object message;

    public SimpleActionResponse(Object message, Status status) {
        super(status);
        this.message = message;
    }

    public SimpleActionResponse(String message, Status status) {
        this((Object) message, status);
    }

    public Object getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
