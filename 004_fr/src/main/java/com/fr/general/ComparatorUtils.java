package com.fr.general;

/**
 * Null-safe comparisons of the program.
 */
public class ComparatorUtils {

    public static boolean equals(Object obj1, Object obj2) {
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    public static int compare(long l1, long l2) {
        return Long.compare(l1, l2);
    }
}
