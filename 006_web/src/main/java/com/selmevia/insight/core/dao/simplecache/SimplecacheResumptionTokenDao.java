package com.selmevia.insight.core.dao.simplecache;

/** OAI resumption tokens and their result pages, kept in memory. */
public class SimplecacheResumptionTokenDao {
    private int maximumResumptionTokenCache;
    private int resultPageSize;

    private java.util.Map<String, Object> cache;

    /** Creates the cache with its maximum size. */
    public void initialize() {
        cache = SimplecacheUserActivityDao.boundedCache(Math.max(1, maximumResumptionTokenCache));
    }

    public int getMaximumResumptionTokenCache() { return maximumResumptionTokenCache; }
    public void setMaximumResumptionTokenCache(int maximumResumptionTokenCache) { this.maximumResumptionTokenCache = maximumResumptionTokenCache; }
    public int getResultPageSize() { return resultPageSize; }
    public void setResultPageSize(int resultPageSize) { this.resultPageSize = resultPageSize; }
}
