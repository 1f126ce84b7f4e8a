/*
 * Holds one page of annotations for Jackson, with a fixed id, a constant type and context, and a
 * settable start index, next-page link and items; null fields are left out of the output.
 */
package com.selmevia.insight.core.domain.iiif;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

/** A page of Web Annotations (IIIF Presentation 3 AnnotationPage). */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"@context", "id", "type", "startIndex", "next", "items"})
public class AnnoPage {
    private final String id;
    // A primitive, so it is always written, as 0 when never set.
    private int startIndex;
    private String next;
    // Starts empty so a page with no annotations writes "items": [] rather than dropping the key.
    private List<?> items = new ArrayList<Object>();

    public AnnoPage(String id) {
        this.id = id;
    }

    @JsonProperty("@context")
    public String getContext() { return "http://iiif.io/api/presentation/3/context.json"; }

    public String getId() { return id; }
    public String getType() { return "AnnotationPage"; }
    public int getStartIndex() { return startIndex; }
    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
    public String getNext() { return next; }
    public void setNext(String next) { this.next = next; }
    public List<?> getItems() { return items; }
    public void setItems(List<?> items) { this.items = items; }
}
