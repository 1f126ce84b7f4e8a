/*
 * A bean for one page of change activities: the caller sets its id, its links to the parent
 * collection and neighbouring pages, its start index and its activities, while type and context
 * are constant; null links are left out of the output.
 */
package com.selmevia.insight.core.domain.iiif;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

/** IIIF change-discovery page (OrderedCollectionPage): its activities and the neighbouring pages. */
@XmlRootElement
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ChangePage {
    private String id;
    private ChangeItem partOf;
    /**
     * On the first page prev stays null and, under NON_NULL, is omitted; next is omitted the same
     * way on the last page.
     */
    private ChangeItem prev;
    private ChangeItem next;
    private int startIndex;
    /**
     * Starts empty, so an unfilled page writes an empty list instead of omitting it.
     */
    private List<ChangeActivity> orderedItems = new ArrayList<ChangeActivity>();

    @JsonProperty("@context") public String getContext() { return ChangeCollection.CONTEXT; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return "OrderedCollectionPage"; }
    public ChangeItem getPartOf() { return partOf; }
    public void setPartOf(ChangeItem partOf) { this.partOf = partOf; }
    public ChangeItem getPrev() { return prev; }
    public void setPrev(ChangeItem prev) { this.prev = prev; }
    public ChangeItem getNext() { return next; }
    public void setNext(ChangeItem next) { this.next = next; }
    public int getStartIndex() { return startIndex; }
    public void setStartIndex(int startIndex) { this.startIndex = startIndex; }
    public List<ChangeActivity> getOrderedItems() { return orderedItems; }
    public void setOrderedItems(List<ChangeActivity> orderedItems) { this.orderedItems = orderedItems; }
}
