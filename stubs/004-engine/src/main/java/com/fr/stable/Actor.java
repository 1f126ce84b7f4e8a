package com.fr.stable;

/**
 * Stand-in for the report engine's actor: the way a template is run and shown (e.g. "view", "page").
 */
public interface Actor {

    String panelType();
}
