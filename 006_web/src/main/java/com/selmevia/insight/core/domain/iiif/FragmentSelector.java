/*
 * Builds a rectangle selector whose value string is fixed at construction and serialized with its
 * type first.
 */
package com.selmevia.insight.core.domain.iiif;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import de.digitalcollections.iiif.model.interfaces.Selector;

/** A media-fragment selector of a rectangle: "xywh=x,y,w,h". */
@JsonPropertyOrder({"@type", "value"})
public class FragmentSelector implements Selector {
    public static final String TYPE = "oa:FragmentSelector";

    private final String value;

    public FragmentSelector(int x, int y, int width, int height) {
        // E.g. (10, 20, 300, 400) gives "xywh=10,20,300,400"; the numbers are written as given,
        // with no bounds checked.
        this.value = "xywh=" + x + "," + y + "," + width + "," + height;
    }

    @JsonProperty("@type")
    public String getType() {
        return TYPE;
    }

    public String getValue() {
        return value;
    }
}
