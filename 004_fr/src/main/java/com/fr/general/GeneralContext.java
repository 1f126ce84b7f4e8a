/*
 * Keeps listeners registered at any time and, when fireEnvChanged runs, calls each one's
 * envChanged in the order they were added.
 */
package com.fr.general;

import com.fr.stable.EnvChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of environment changes.
 */
public class GeneralContext {

    /**
     * Copy-on-write, so a fire loops over a snapshot and a listener added meanwhile causes no
     * ConcurrentModificationException; a listener added twice is called twice.
     */
    private static final List<EnvChangedListener> LISTENERS = new CopyOnWriteArrayList<EnvChangedListener>();

    public static void addEnvChangedListener(EnvChangedListener listener) {
        LISTENERS.add(listener);
    }

    /**
     * Tells every listener that the environment changed.
     */
    public static void fireEnvChanged() {
        for (EnvChangedListener listener : LISTENERS) {
            listener.envChanged();
        }
    }
}
