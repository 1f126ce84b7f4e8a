package com.fr.page;

/**
 * Stand-in for the report engine's SingleReportCache, registered by name only; nothing here makes one.
 */
public class SingleReportCache {
}
