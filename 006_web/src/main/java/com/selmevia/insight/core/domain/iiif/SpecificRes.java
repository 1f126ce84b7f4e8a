/*
 * Lets a specific resource serialize its "full" as a plain URI string instead of the library's
 * resource object.
 */
package com.selmevia.insight.core.domain.iiif;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.digitalcollections.iiif.model.openannotation.SpecificResource;
import de.digitalcollections.iiif.model.sharedcanvas.Resource;

/** A specific resource whose "full" is given as the canvas URI string. */
public class SpecificRes extends SpecificResource {
    private String stringFull;

    @JsonProperty("full")
    public String getStringFull() {
        return stringFull;
    }

    public void setStringFull(String stringFull) {
        this.stringFull = stringFull;
    }

    /**
     * Hidden from Jackson so only the string property fills the "full" key; without this both
     * getters would claim it.
     */
    @Override
    @JsonIgnore
    public Resource<?> getFull() {
        return super.getFull();
    }
}
