package com.selmevia.insight.core.domain.iiif;

import javax.xml.bind.annotation.XmlRootElement;

/** IIIF change-discovery object of an activity: the manifest that changed. */
@XmlRootElement
public class ChangeObject extends ChangeItem {
    public ChangeObject() {
    }

    public ChangeObject(String id, String type) {
        super(id, type);
    }
}
