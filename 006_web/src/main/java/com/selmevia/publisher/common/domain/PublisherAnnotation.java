package com.selmevia.publisher.common.domain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.solr.common.SolrDocument;
import org.apache.solr.common.SolrInputDocument;

/**
 * An annotation as held in the annotation index: a multi-valued field map. Each annotation is
 * one child document whose id is the annotation id; each media has one parent document whose id
 * is the media id and which gathers the text of its annotations.
 */
public class PublisherAnnotation {
    public static final String ID = "id";
    public static final String ANNOTATION_ID = "annotationId";
    public static final String MEDIA_ID = "mediaId";
    public static final String SOURCE = "source";
    public static final String USER_ID = "userId";

    private final Map<String, List<String>> fields = new LinkedHashMap<String, List<String>>();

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

    /** The index key: the annotation id of a child, the media id of a parent. */
    public String id() {
        return getFieldValue(ID);
    }

    /** The annotation id, or the index key of a document that carries none. */
    public String getId() {
        String annotationId = getFieldValue(ANNOTATION_ID);
        return annotationId == null ? id() : annotationId;
    }

    public void setUserId(int userId) {
        setField(USER_ID, String.valueOf(userId));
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

    public Set<String> getFieldNames() {
        return Collections.unmodifiableSet(fields.keySet());
    }

    public SolrInputDocument toSolrInputDocument() {
        SolrInputDocument document = new SolrInputDocument();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            for (String value : field.getValue()) {
                document.addField(field.getKey(), value);
            }
        }
        return document;
    }

    public static PublisherAnnotation fromSolrDocument(SolrDocument document) {
        PublisherAnnotation annotation = new PublisherAnnotation();
        for (String name : document.getFieldNames()) {
            for (Object value : document.getFieldValues(name)) {
                annotation.addField(name, value == null ? null : String.valueOf(value));
            }
        }
        return annotation;
    }
}
