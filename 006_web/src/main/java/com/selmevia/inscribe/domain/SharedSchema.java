/*
 * Collects a schema's id, name, institutions and fields, then renders them as a JSON or an XML
 * string; both renderings walk the same collections in the order entries were added.
 */
package com.selmevia.inscribe.domain;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * The shared description of a collection's records: its id and name, the institution holding it
 * and its fields (name and label), given as JSON or XML.
 */
public class SharedSchema {
    private final String id;
    private final String collectionName;
    /**
     * Insertion ordered; adding a field name again replaces its label but keeps its first
     * position.
     */
    private final Map<String, String> fields = new LinkedHashMap<String, String>();
    /**
     * A list, so the same institution added twice appears twice in both outputs.
     */
    private final List<String> institutions = new ArrayList<String>();

    public SharedSchema(String id, String collectionName) {
        this.id = id;
        this.collectionName = collectionName;
    }

    public void addField(String name, String label) {
        fields.put(name, label);
    }

    public void addInstitution(String institution) {
        institutions.add(institution);
    }

    public String toJSON() {
        JSONObject schema = new JSONObject();
        schema.put("id", id);
        schema.put("collection", collectionName);
        // Always an array, empty when no institution was added.
        schema.put("institution", JSONArray.fromObject(institutions));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            JSONObject f = new JSONObject();
            f.put("name", field.getKey());
            f.put("label", field.getValue());
            list.add(f);
        }
        schema.put("fields", list);
        return schema.toString();
    }

    public String toXML() {
        // Example: id 7, collection Maps and one field date labelled Date give <schema id="7"
        // collection="Maps"><field name="date">Date</field></schema> after the XML declaration.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<schema id=\"")
                .append(xml(id)).append("\" collection=\"").append(xml(collectionName)).append("\">");
        for (String institution : institutions) {
            xml.append("<institution>").append(xml(institution)).append("</institution>");
        }
        for (Map.Entry<String, String> field : fields.entrySet()) {
            xml.append("<field name=\"").append(xml(field.getKey())).append("\">").append(xml(field.getValue()))
                    .append("</field>");
        }
        return xml.append("</schema>").toString();
    }

    private static String xml(String text) {
        // A null becomes empty text, and markup characters such as &, < and quotes become
        // entities, so a quote in a value stays inside its attribute.
        return StringEscapeUtils.escapeXml(text == null ? "" : text);
    }
}
