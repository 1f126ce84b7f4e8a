/*
 * Records, for the whole process, the names of modules that have started so other code can ask
 * whether one is up; a copy-on-write set lets any thread read without locking, and adding a name
 * twice keeps one entry.
 */
package com.fr.base;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The names of the modules that have started.
 */
public class ModuleContext {

    private static final Set<String> STARTED = new CopyOnWriteArraySet<String>();

    public static void registerStartedModule(String moduleName) {
        STARTED.add(moduleName);
    }

    public static boolean isModuleStarted(String moduleName) {
        return STARTED.contains(moduleName);
    }
}
