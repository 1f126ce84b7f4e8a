package com.fr.web.core.A;

/**
 * A module's own writer of the login page.
 */
public interface BA {
}
