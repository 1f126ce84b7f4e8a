package com.selmevia.insight.core.dao.simplecache;

/** Failed login attempts per user, kept in memory. */
public class SimplecacheFailedLoginAttemptDao {
    private int maximumFailedLoginAttemptCache;

    private java.util.Map<String, Object> cache;

    /** Creates the cache with its maximum size. */
    public void initialize() {
        cache = SimplecacheUserActivityDao.boundedCache(Math.max(1, maximumFailedLoginAttemptCache));
    }

    public int getMaximumFailedLoginAttemptCache() { return maximumFailedLoginAttemptCache; }
    public void setMaximumFailedLoginAttemptCache(int maximumFailedLoginAttemptCache) { this.maximumFailedLoginAttemptCache = maximumFailedLoginAttemptCache; }
}
