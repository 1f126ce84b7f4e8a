package com.fr.report.elementcase;

import com.fr.report.report.TemplateReport;

/**
 * Stand-in for the report engine's template sheet of cells.
 */
public interface TemplateElementCase extends TemplateReport {
}
