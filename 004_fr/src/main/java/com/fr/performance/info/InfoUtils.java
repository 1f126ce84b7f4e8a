package com.fr.performance.info;

/**
 * The JSON text of an info; "{}" when it cannot be written.
 */
public class InfoUtils {

    public static String toJSONString(PerformanceInfo info) {
        try {
            return info.createJSON().toString();
        } catch (Exception e) {
            return "{}";
        }
    }
}
