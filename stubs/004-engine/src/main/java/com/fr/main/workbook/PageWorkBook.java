package com.fr.main.workbook;

/**
 * Stand-in for the report engine's calculated workbook shown page by page.
 */
public interface PageWorkBook extends ResultWorkBook {
}
