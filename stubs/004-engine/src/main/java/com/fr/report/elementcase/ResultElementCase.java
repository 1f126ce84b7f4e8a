package com.fr.report.elementcase;

/**
 * Stand-in for the report engine's calculated sheet of cells.
 */
public interface ResultElementCase extends ElementGetter {
}
