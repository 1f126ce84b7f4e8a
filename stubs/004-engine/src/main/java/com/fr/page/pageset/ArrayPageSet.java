package com.fr.page.pageset;

import com.fr.page.PageSetProvider;
import com.fr.page.ReportPageProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the report engine's page set held in a list; all its pages are made already.
 */
public class ArrayPageSet implements PageSetProvider {

    private final List<ReportPageProvider> pages = new ArrayList<ReportPageProvider>();

    public ArrayPageSet(ReportPageProvider... pages) {
        this.pages.addAll(Arrays.asList(pages));
    }

    public void add(ReportPageProvider page) {
        pages.add(page);
    }

    public int size() {
        return pages.size();
    }

    public ReportPageProvider getPage(int index) {
        return index < pages.size() ? pages.get(index) : null;
    }

    public PageSetProvider traverse4Export() {
        return this;
    }

    public boolean isPageCached() {
        return false;
    }

    public void release() {
        pages.clear();
    }
}
