package com.selmevia.insight.core.utils;

/** Reads and writes setting strings: flag strings (one '1' or '0' per position) and separated lists. */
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

    /** The non-empty trimmed parts of the text between separators (none for null text). */
    public static java.util.List<String> splitToArrayList(String text, String separator) {
        java.util.List<String> parts = new java.util.ArrayList<String>();
        for (String part : org.apache.commons.lang3.StringUtils.split(text == null ? "" : text, separator)) {
            if (!part.trim().isEmpty()) {
                parts.add(part.trim());
            }
        }
        return parts;
    }

    /** The text's parts between the separator (matched ignoring case), trimmed; empty for null. */
    public static String[] splitIgnoreCaseTrim(String text, String separator) {
        if (text == null) {
            return new String[0];
        }
        String[] parts = text.split("(?i)" + java.util.regex.Pattern.quote(separator), -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = parts[i].trim();
        }
        return parts;
    }
}
