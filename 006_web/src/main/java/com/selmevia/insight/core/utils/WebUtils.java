package com.selmevia.insight.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Reads addresses out of markup. */
public final class WebUtils {
    private static final Pattern HREF = Pattern.compile("(?is)<a\\s[^>]*href\\s*=\\s*[\"']([^\"']*)[\"']");

    private WebUtils() {
    }

    /** The href of an anchor tag given as text; any other text as it is. */
    public static String getUrlAddressFromAnchorTag(String text) {
        Matcher matcher = HREF.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group(1) : text;
    }
}
