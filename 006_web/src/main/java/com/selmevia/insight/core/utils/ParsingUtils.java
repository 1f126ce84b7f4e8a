package com.selmevia.insight.core.utils;

/** Reads and writes the flag strings of settings: one '1' or '0' per position. */
public final class ParsingUtils {
    private ParsingUtils() {
    }

    /** The flags with the one at index set ('1') or cleared ('0'); a short string is padded with '0's. */
    public static String setStringIndex(String flags, boolean value, int index) {
        StringBuilder text = new StringBuilder(flags == null ? "" : flags);
        while (text.length() <= index) {
            text.append('0');
        }
        text.setCharAt(index, value ? '1' : '0');
        return text.toString();
    }
}
