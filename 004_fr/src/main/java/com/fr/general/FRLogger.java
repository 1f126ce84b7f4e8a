/*
 * Wraps one java.util.logging logger named "com.fr" in a single shared instance that callers reach
 * through getLogger. It also turns parameter maps into the short text used in log lines.
 */
package com.fr.general;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The program's logger, on java.util.logging.
 */
public class FRLogger {

    private static final FRLogger LOGGER = new FRLogger();

    /**
     * Level changes made through setLogLevel go to this named logger, so loggers under "com.fr"
     * that set no level of their own follow it.
     */
    private final Logger logger = Logger.getLogger("com.fr");

    public static FRLogger getLogger() {
        return LOGGER;
    }

    public void setLogLevel(Level level) {
        logger.setLevel(level);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(String message, Throwable e) {
        logger.log(Level.SEVERE, message, e);
    }

    public void log(Level level, String message) {
        logger.log(level, message);
    }

    /**
     * Parameters as "name=value" pairs, comma separated, for the log and the performance records.
     */
    public static String createParamString(Map parameterMap) {
        if (parameterMap == null || parameterMap.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : parameterMap.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // A comma goes before every pair but the first, so {a=1, b=2} gives "a=1,b=2" in the
            // map's iteration order; a null key or value prints as "null".
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
