package com.fr.web.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the report engine's cache entry of one template: a result cache per parameter set.
 */
public class ReportEntry {

    private final Map<Map, ReportCache> caches = new HashMap<Map, ReportCache>();

    /**
     * The cache of these parameters; a new one when there is none or, with a validate time above 0, when it
     * is older than that many milliseconds.
     */
    public synchronized ReportCache getReportCache(Map parameters, long validateTime, boolean needCompare) {
        Map key = parameters == null ? new HashMap() : new HashMap(parameters);
        ReportCache cache = caches.get(key);
        if (cache == null || (validateTime > 0 && System.currentTimeMillis() - cache.getCreateTime() > validateTime)) {
            cache = new ReportCache(key);
            caches.put(key, cache);
        }
        return cache;
    }
}
