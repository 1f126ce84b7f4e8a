package com.fr.report.worksheet;

/**
 * Stand-in for the report engine's calculated sheet shown page by page.
 */
public class PageRWorkSheet extends AbstractResECWorkSheet {
}
