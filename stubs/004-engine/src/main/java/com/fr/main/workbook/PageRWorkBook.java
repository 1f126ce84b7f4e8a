package com.fr.main.workbook;

import java.util.Map;

/**
 * Stand-in for the report engine's calculated workbook shown page by page.
 */
public class PageRWorkBook extends AbstractResultWorkBook implements PageWorkBook {

    public PageRWorkBook() {
        super(null);
    }

    public PageRWorkBook(Map parameterMap) {
        super(parameterMap);
    }
}
