package com.fr.stable;

/**
 * String helpers of the program, on commons-lang3.
 */
public class StringUtils {

    public static final String EMPTY = "";

    public static boolean isEmpty(String str) {
        return org.apache.commons.lang3.StringUtils.isEmpty(str);
    }
}
