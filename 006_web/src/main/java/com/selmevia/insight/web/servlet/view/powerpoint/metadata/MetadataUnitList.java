package com.selmevia.insight.web.servlet.view.powerpoint.metadata;

import java.util.ArrayList;
import java.util.List;

/** The metadata units written into one slide's text box, in the order added. */
public class MetadataUnitList {
    private final List<MetadataUnit> metadataUnitList = new ArrayList<MetadataUnit>();

    public void addMetadataUnit(MetadataUnit unit) { metadataUnitList.add(unit); }
    public List<MetadataUnit> getMetadataUnitList() { return metadataUnitList; }
}
