package com.fr.page;

/**
 * Stand-in for the report engine's page attributes of a report.
 */
public interface ReportPageAttrProvider {
}
