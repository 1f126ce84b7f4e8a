package com.fr.report.core.A.C;

import com.fr.report.block.PagePolyBlock;
import com.fr.report.poly.PolyWorkSheet;
import com.fr.report.report.ResultReport;
import com.fr.stable.Actor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the report engine's poly sheet executer (obfuscated name kept): calculates the template's
 * blocks into reslist; subclasses make the result sheet of them.
 */
public abstract class A {

    protected PolyWorkSheet tplReport;
    protected List reslist = new ArrayList();

    public A(PolyWorkSheet polyWorkSheet, Map map) {
        this.tplReport = polyWorkSheet;
        for (PagePolyBlock block : polyWorkSheet.getBlocks()) {
            reslist.add(block.execute(map));
        }
    }

    public abstract ResultReport result();

    public abstract Actor getExeType();
}
