package com.fr.stable.web;

/**
 * A session of the program that a thread can be bound to while it works for it.
 */
public interface SessionProvider {
}
