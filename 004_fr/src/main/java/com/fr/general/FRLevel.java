package com.fr.general;

import java.util.logging.Level;

/**
 * The server's log levels by name, each with its java.util.logging level.
 */
public enum FRLevel {

    SEVERE(Level.SEVERE), WARNING(Level.WARNING), INFO(Level.INFO), DEBUG(Level.FINE);

    private final Level level;

    FRLevel(Level level) {
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    /**
     * The level of that java.util.logging level; INFO for one without its own name here.
     */
    public static FRLevel getByLevel(Level level) {
        for (FRLevel l : values()) {
            if (l.level.equals(level)) {
                return l;
            }
        }
        return INFO;
    }

    /**
     * The level of that name (any case); null for an unknown name.
     */
    public static FRLevel getByName(String name) {
        for (FRLevel l : values()) {
            if (l.name().equalsIgnoreCase(name)) {
                return l;
            }
        }
        return null;
    }
}
