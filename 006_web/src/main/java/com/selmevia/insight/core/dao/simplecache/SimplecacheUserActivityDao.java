package com.selmevia.insight.core.dao.simplecache;

/** Recent user activity, kept in memory. */
public class SimplecacheUserActivityDao {
    private int maximumUserActivityCache;

    private java.util.Map<String, Object> cache;

    /** Creates the cache with its maximum size. */
    public void initialize() {
        cache = boundedCache(Math.max(1, maximumUserActivityCache));
    }

    /** The last export of the user, or null. */
    public com.selmevia.insight.core.domain.UserActivity getUserActivity(int userId) {
        return (com.selmevia.insight.core.domain.UserActivity) cache.get("user:" + userId);
    }

    /** The last export from the address, or null. */
    public com.selmevia.insight.core.domain.UserActivity getUserActivity(String address) {
        return (com.selmevia.insight.core.domain.UserActivity) cache.get("address:" + address);
    }

    /** Records an export under its address and, when a user made it, under the user. */
    public void saveUserActivity(com.selmevia.insight.core.domain.UserActivity activity) {
        cache.put("address:" + activity.getAddress(), activity);
        if (activity.getUserId() > 0) {
            cache.put("user:" + activity.getUserId(), activity);
        }
    }

    public int getMaximumUserActivityCache() { return maximumUserActivityCache; }
    public void setMaximumUserActivityCache(int maximumUserActivityCache) { this.maximumUserActivityCache = maximumUserActivityCache; }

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
