/*
 * Builds a Web Annotation for Jackson: the id is fixed at construction, type and @context are
 * constants, and motivation, body and target are filled in through setters; fields left null are
 * dropped from the output and @context is written first.
 */
package com.selmevia.insight.core.domain.iiif;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.List;
import java.util.Map;

/** A Web Annotation (IIIF Presentation 3) with its bodies and target. */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"@context", "id", "type", "motivation", "body", "target"})
public class Anno {
    private final String id;
    private String motivation;
    private List<?> body;
    private Map<?, ?> target;

    public Anno(String id) {
        this.id = id;
    }

    // Written under the key "@context", which no getter name can produce; the same value for every
    // annotation.
    @JsonProperty("@context")
    public String getContext() {
        return "http://www.w3.org/ns/anno.jsonld";
    }

    public String getId() { return id; }
    public String getType() { return "Annotation"; }
    public String getMotivation() { return motivation; }
    public void setMotivation(String motivation) { this.motivation = motivation; }
    public List<?> getBody() { return body; }
    public void setBody(List<?> body) { this.body = body; }
    public Map<?, ?> getTarget() { return target; }
    public void setTarget(Map<?, ?> target) { this.target = target; }
}
