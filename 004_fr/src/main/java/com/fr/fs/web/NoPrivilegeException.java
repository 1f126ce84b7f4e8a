package com.fr.fs.web;

/**
 * Thrown by a platform action when the user lacks the module privilege it needs; the servlet answers 403.
 */
public class NoPrivilegeException extends Exception {

    public NoPrivilegeException() {
        super("no privilege");
    }
}
