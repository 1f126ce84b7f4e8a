package com.fr.stable;

/**
 * Stand-in for the report engine's parameter: a name and its value.
 */
public interface ParameterProvider {

    String getName();

    Object getValue();
}
