package com.selmevia.insight.core.domain;

/** A user signed in by a directory or single sign-on, whose password the viewer does not hold. */
public class DomainUser extends User {
    private static final long serialVersionUID = 1L;
}
