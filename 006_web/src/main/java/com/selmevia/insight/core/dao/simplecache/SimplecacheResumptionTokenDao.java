package com.selmevia.insight.core.dao.simplecache;

/** OAI resumption tokens and their result pages, kept in memory. */
public class SimplecacheResumptionTokenDao {
    private int maximumResumptionTokenCache;
    private int resultPageSize;

    private java.util.Map<String, Object> cache;

    /** Creates the cache with its maximum size. */
    public void initialize() {
        cache = boundedCache(Math.max(1, maximumResumptionTokenCache));
    }

    public int getMaximumResumptionTokenCache() { return maximumResumptionTokenCache; }
    public void setMaximumResumptionTokenCache(int maximumResumptionTokenCache) { this.maximumResumptionTokenCache = maximumResumptionTokenCache; }
    public int getResultPageSize() { return resultPageSize; }
    public void setResultPageSize(int resultPageSize) { this.resultPageSize = resultPageSize; }

    /** The bounded cache, evicting the least recently used entry beyond the maximum. */
    protected static <K, V> java.util.Map<K, V> boundedCache(final int maximum) {
        return java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<K, V>(16, 0.75f, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(java.util.Map.Entry<K, V> eldest) {
                return size() > maximum;
            }
        });
    }
}
