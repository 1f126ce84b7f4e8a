package com.fr.base;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the ${name} places of a text (e.g. a configured address).
 */
public class TemplateUtils {

    private static final Pattern PLACE = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}");

    /**
     * The text with its places filled from the system properties; places without a value stay as they are.
     */
    public static String render(String text) {
        return render(text, Collections.emptyMap());
    }

    public static String render(String text, Map map) {
        if (text == null) {
            return null;
        }
        Matcher m = PLACE.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object value = map.get(m.group(1));
            if (value == null) {
                value = System.getProperty(m.group(1));
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : value.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
