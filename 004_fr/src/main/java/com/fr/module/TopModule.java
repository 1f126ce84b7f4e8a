package com.fr.module;

/**
 * A module of the program, started once when the server starts.
 */
public abstract class TopModule {

    public void start() {
    }

    /**
     * The module's name in the user's language.
     */
    public abstract String getInterNationalName();
}
