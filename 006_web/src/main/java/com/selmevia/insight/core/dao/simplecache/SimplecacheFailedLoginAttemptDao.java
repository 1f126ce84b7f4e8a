package com.selmevia.insight.core.dao.simplecache;

/** Failed login attempts per user, kept in memory. */
public class SimplecacheFailedLoginAttemptDao {
    private int maximumFailedLoginAttemptCache;

    private java.util.Map<String, Object> cache;

    /** Creates the cache with its maximum size. */
    public void initialize() {
        cache = boundedCache(Math.max(1, maximumFailedLoginAttemptCache));
    }

    public int getMaximumFailedLoginAttemptCache() { return maximumFailedLoginAttemptCache; }
    public void setMaximumFailedLoginAttemptCache(int maximumFailedLoginAttemptCache) { this.maximumFailedLoginAttemptCache = maximumFailedLoginAttemptCache; }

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
