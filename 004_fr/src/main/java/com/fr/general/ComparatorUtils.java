package com.fr.general;

/**
 * Null-safe comparisons of the program.
 */
public class ComparatorUtils {

    /**
     * Equal objects; a number and a text are equal when the text is the number's text (e.g. an id from a
     * request and a stored id).
     */
    public static boolean equals(Object obj1, Object obj2) {
        if (obj1 == null || obj2 == null) {
            return obj1 == obj2;
        }
        if (obj1 instanceof Number && obj2 instanceof CharSequence || obj1 instanceof CharSequence && obj2 instanceof Number) {
            return obj1.toString().equals(obj2.toString());
        }
        return obj1.equals(obj2);
    }

    public static int compare(long l1, long l2) {
        return Long.compare(l1, l2);
    }

    /**
     * Compares version strings part by part ("8.0.1" &gt; "8.0"); numeric parts by value, others as text.
     */
    public static int compare(String v1, String v2) {
        String[] p1 = v1.split("\\.");
        String[] p2 = v2.split("\\.");
        for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
            String a = i < p1.length ? p1[i] : "0";
            String b = i < p2.length ? p2[i] : "0";
            int result = a.matches("\\d+") && b.matches("\\d+")
                    ? new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b)) : a.compareTo(b);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
