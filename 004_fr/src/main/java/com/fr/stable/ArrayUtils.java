package com.fr.stable;

/**
 * Array helpers of the program, on commons-lang3.
 */
public class ArrayUtils {

    @SafeVarargs
    public static <T> T[] addAll(T[] array1, T... array2) {
        return org.apache.commons.lang3.ArrayUtils.addAll(array1, array2);
    }
}
