package com.selmevia.insight.core.domain.iiif;

import javax.xml.bind.annotation.XmlRootElement;

/** IIIF change-discovery reference to a page or collection: its id and type. */
@XmlRootElement
public class ChangeItem {
    private String id;
    private String type;

    public ChangeItem() {
    }

    public ChangeItem(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
