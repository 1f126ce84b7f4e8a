package com.fr.report.cell.cellattr.core.attribute;

/**
 * Stand-in for the report engine's cell attributes a page keeps.
 */
public class PageCellElementAttribute {

    public static final CellElementAttribute NAMEHYPERLINKGROUP = new CellElementAttribute("NameHyperlinkGroup");
    public static final CellElementAttribute CELLGUIATTR = new CellElementAttribute("CellGUIAttr");
}
