package com.selmevia.insight.web.servlet.view.powerpoint.metadata;

import java.util.ArrayList;
import java.util.List;

/**
 * The metadata of one exported media: a title, subtitles and field name/value pairs, in the order added.
 */
public class MetadataUnit {
    private String title;
    private final List<String> subtitles = new ArrayList<String>();
    private final List<String> fieldNames = new ArrayList<String>();
    private final List<String> fieldValues = new ArrayList<String>();

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public void addSubtitle(String subtitle) { subtitles.add(subtitle); }
    public List<String> getSubtitles() { return subtitles; }

    public void addFieldNameValue(String name, String value) {
        fieldNames.add(name);
        fieldValues.add(value);
    }

    public List<String> getFeildNames() { return fieldNames; }

    /** The i-th pair: {field name, value}. */
    public String[] getFieldNameValue(int i) {
        return new String[] {fieldNames.get(i), fieldValues.get(i)};
    }
}
