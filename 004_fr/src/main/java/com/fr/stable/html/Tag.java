/*
 * Builds an HTML element in memory and writes it out with escaping. attr, css, cls and sub each
 * change the element and return it, so calls chain. toString writes attributes, then styles, then
 * children, recursing into nested tags.
 */
package com.fr.stable.html;

import org.apache.commons.lang3.StringEscapeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An HTML element built by chained calls: attributes, style, class, and children (tags, or texts that are
 * escaped). toString() gives its HTML.
 */
public class Tag {

    private final String name;
    /**
     * Insertion order is kept, so attributes print in the order they were first set; setting a key
     * again replaces its value in place.
     */
    private final Map<String, String> attributes = new LinkedHashMap<String, String>();
    private final Map<String, String> styles = new LinkedHashMap<String, String>();
    private final List<Object> children = new ArrayList<Object>();

    public Tag(String name) {
        this.name = name;
    }

    public Tag attr(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public Tag css(String key, String value) {
        styles.put(key, value);
        return this;
    }

    public Tag cls(String cls) {
        String old = attributes.get("class");
        // Appends to any class already set: cls("a").cls("b") gives class="a b".
        return attr("class", old == null ? cls : old + " " + cls);
    }

    public Tag sub(Object child) {
        children.add(child);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("<").append(name);
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            sb.append(' ').append(e.getKey()).append("=\"").append(StringEscapeUtils.escapeHtml4(e.getValue())).append('"');
        }
        if (!styles.isEmpty()) {
            sb.append(" style=\"");
            for (Map.Entry<String, String> e : styles.entrySet()) {
                // Key and value are escaped together and each pair ends in ';': css("color",
                // "red") gives style="color:red;".
                sb.append(StringEscapeUtils.escapeHtml4(e.getKey() + ":" + e.getValue())).append(';');
            }
            sb.append('"');
        }
        sb.append('>');
        for (Object child : children) {
            // Nested tags are written as their own HTML; anything else is escaped text, and a null
            // child prints as "null".
            sb.append(child instanceof Tag ? child.toString() : StringEscapeUtils.escapeHtml4(String.valueOf(child)));
        }
        return sb.append("</").append(name).append('>').toString();
    }
}
