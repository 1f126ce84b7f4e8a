/*
 * A plain holder pairing an activity type with the changed object, built directly or filled by
 * setters.
 */
package com.selmevia.insight.core.domain.iiif;

import javax.xml.bind.annotation.XmlRootElement;

/** IIIF change-discovery activity ("Update", "Create", "Delete") on one object. */
@XmlRootElement
public class ChangeActivity {
    private String type;
    private ChangeObject object;

    /**
     * JAXB needs this no-argument constructor to create instances of a root element class.
     */
    public ChangeActivity() {
    }

    public ChangeActivity(String type, ChangeObject object) {
        this.type = type;
        this.object = object;
    }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public ChangeObject getObject() { return object; }
    public void setObject(ChangeObject object) { this.object = object; }
}
