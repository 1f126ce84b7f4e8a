package com.fr.stable;

/**
 * Told when the program's working environment changes.
 */
public abstract class EnvChangedListener {

    public abstract void envChanged();
}
