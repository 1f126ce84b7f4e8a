package com.selmevia.publisher.common.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A media record as the publisher sends it to the media server and holds it in the index: a
 * multi-valued field map whose "id" field is the media id.
 */
public class PublisherMedia {
    public static final String ID = "id";

    private Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();

    public void addField(String name, String value) {
        if (value == null) {
            return;
        }
        List<String> values = fields.get(name);
        if (values == null) {
            values = new ArrayList<String>();
            fields.put(name, values);
        }
        values.add(value);
    }

    public void setField(String name, String value) {
        fields.remove(name);
        addField(name, value);
    }

    /** The media id, or null when the record has none yet. */
    public String id() {
        return getFieldValue(ID);
    }

    /** The first value of the field, or null. */
    public String getFieldValue(String name) {
        List<String> values = fields.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public List<String> getFieldValueList(String name) {
        List<String> values = fields.get(name);
        return values == null ? null : Collections.unmodifiableList(values);
    }

    @JsonIgnore
    public Set<String> getFieldNames() {
        return Collections.unmodifiableSet(fields.keySet());
    }

    public Map<String, List<String>> getFields() {
        return fields;
    }

    public void setFields(Map<String, List<String>> fields) {
        this.fields = fields == null ? new LinkedHashMap<String, List<String>>() : fields;
    }

    @Override
    public String toString() {
        return "PublisherMedia" + fields;
    }
}
