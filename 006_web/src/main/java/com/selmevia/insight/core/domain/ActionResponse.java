package com.selmevia.insight.core.domain;

/** The outcome of an action as answered to the browser: a status and its HTTP-like code. */
public abstract class ActionResponse {

    public enum Status {
        SUCCESS, FAILED
    }

    private Status status;

    protected ActionResponse(Status status) {
        this.status = status;
    }

    public Status getStatus() { return status; }
    public void setStatus(Status status) { this.status = status; }

    /** 200 for success, 400 for failure. */
    public int getStatusCode() {
        return status == Status.SUCCESS ? 200 : 400;
    }
}
