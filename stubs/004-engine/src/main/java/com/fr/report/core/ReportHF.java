package com.fr.report.core;

import com.fr.page.ReportHFProvider;

/**
 * Stand-in for the report engine's page header or footer.
 */
public class ReportHF implements ReportHFProvider {
}
