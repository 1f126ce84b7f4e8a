package com.fr.page;

/**
 * Stand-in for the report engine's page header or footer.
 */
public interface ReportHFProvider {
}
