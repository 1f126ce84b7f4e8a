package com.fr.page;

/**
 * Stand-in for the report engine's set of pages.
 */
public interface PageSetProvider {

    int size();

    ReportPageProvider getPage(int index);

    PageSetProvider traverse4Export();

    boolean isPageCached();

    void release();
}
