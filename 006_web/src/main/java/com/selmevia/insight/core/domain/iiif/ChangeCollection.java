/*
 * A bean for a collection's change stream: the caller sets the id, item count and first and last
 * page references; type and context are constant.
 */
package com.selmevia.insight.core.domain.iiif;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlRootElement;

/** IIIF change-discovery collection (OrderedCollection): the item count and its first and last pages. */
@XmlRootElement
public class ChangeCollection {
    /**
     * Shared with ChangePage so both write the same discovery context.
     */
    public static final String CONTEXT = "http://iiif.io/api/discovery/1/context.json";

    private String id;
    private int totalItems;
    private ChangeItem first;
    private ChangeItem last;

    /**
     * With no NON_NULL rule here, an unset first or last is written as null under Jackson's
     * defaults.
     */
    @JsonProperty("@context") public String getContext() { return CONTEXT; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return "OrderedCollection"; }
    public int getTotalItems() { return totalItems; }
    public void setTotalItems(int totalItems) { this.totalItems = totalItems; }
    public ChangeItem getFirst() { return first; }
    public void setFirst(ChangeItem first) { this.first = first; }
    public ChangeItem getLast() { return last; }
    public void setLast(ChangeItem last) { this.last = last; }
}
