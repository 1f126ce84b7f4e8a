package com.fr.stable;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Encodings of the program's texts.
 */
public class CodeUtils {

    /**
     * The text with every non-ASCII character (CJK among them) percent-encoded in UTF-8, so that it can stand
     * in a URL; other characters stay as they are.
     */
    public static String cjkEncode(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                sb.append(c);
            } else if (Character.isHighSurrogate(c) && i + 1 < text.length()) {
                sb.append(URLEncoder.encode(text.substring(i, i + 2), StandardCharsets.UTF_8));
                i++;
            } else {
                sb.append(URLEncoder.encode(String.valueOf(c), StandardCharsets.UTF_8));
            }
        }
        return sb.toString();
    }
}
