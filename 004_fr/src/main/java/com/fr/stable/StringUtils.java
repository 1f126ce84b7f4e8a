package com.fr.stable;

/**
 * String helpers of the program, on commons-lang3.
 */
public class StringUtils {

    public static final String EMPTY = "";

    public static boolean isEmpty(String str) {
        return org.apache.commons.lang3.StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isBlank(String str) {
        return org.apache.commons.lang3.StringUtils.isBlank(str);
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static boolean contains(String str, String search) {
        return org.apache.commons.lang3.StringUtils.contains(str, search);
    }

    /**
     * The string ending with the suffix: as it is when it ends with it already, else with the suffix added.
     */
    public static String perfectEnd(String str, String suffix) {
        if (str == null) {
            return suffix;
        }
        return str.endsWith(suffix) ? str : str + suffix;
    }
}
