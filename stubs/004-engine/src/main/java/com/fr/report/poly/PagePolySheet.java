package com.fr.report.poly;

import com.fr.report.block.PagePolyBlock;
import com.fr.report.worksheet.AbstractResECWorkSheet;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the report engine's calculated poly sheet: its blocks, laid into its cells by
 * PolyCoreUtils.relayout.
 */
public class PagePolySheet extends AbstractResECWorkSheet {

    private final List<PagePolyBlock> blocks = new ArrayList<PagePolyBlock>();

    public void addPagePolyBlock(PagePolyBlock block) {
        blocks.add(block);
    }

    public List<PagePolyBlock> getBlocks() {
        return blocks;
    }
}
