package com.fr.base;

import com.fr.stable.StableUtils;

/**
 * Helpers of the server: whether a licence file is there.
 */
public class BaseUtils {

    /**
     * The array as JSON text, with every character beyond ASCII written as a unicode escape.
     */
    public static String jsonEncode(org.json.JSONArray array) {
        String text = array.toString();
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    public static boolean checkLicExist() {
        return StableUtils.getBytes() != null;
    }
}
