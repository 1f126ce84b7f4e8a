package com.fr.report.report;

/**
 * Stand-in for the report engine's calculated report.
 */
public interface ResultReport extends Report {
}
