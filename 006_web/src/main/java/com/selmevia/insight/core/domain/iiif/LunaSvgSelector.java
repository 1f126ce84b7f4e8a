package com.selmevia.insight.core.domain.iiif;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.digitalcollections.iiif.model.openannotation.SvgSelector;

/** An SVG selector whose SVG text is held as its value. */
public class LunaSvgSelector extends SvgSelector {

    public LunaSvgSelector(String value) {
        super(value);
    }

    @JsonProperty("value")
    public String getValue() {
        return getChars();
    }

    public void setValue(String value) {
        setChars(value);
    }

    /** The SVG text without line breaks and without an XML declaration. */
    @JsonIgnore
    public String getCleanValue() {
        String value = getChars();
        if (value == null) {
            return null;
        }
        return value.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "").replaceAll("[\\r\\n\\t]+", " ").trim();
    }
}
