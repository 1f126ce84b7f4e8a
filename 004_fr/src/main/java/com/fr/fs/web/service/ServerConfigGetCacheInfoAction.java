/*
 * Reads the database cache configuration from CacheManager and answers with a JSON object of its
 * size limit, eviction policy, idle and live times, plus the always-reload-template flag.
 */
package com.fr.fs.web.service;

import com.fr.cache.CacheConfiguration;
import com.fr.file.CacheManager;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The cache settings, under the names sc_cache_set takes them.
 */
public class ServerConfigGetCacheInfoAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_get_cacheinfo";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Only the db config is read. The keys maximum, principle, idle and live come from it,
        // while reload comes from CacheManager itself.
        CacheConfiguration db = CacheManager.getInstance().getDbConfig();
        JSONObject jo = new JSONObject();
        jo.put("maximum", db.getMaxElementsInMemory());
        jo.put("principle", db.getMemoryStoreEvictionPolicy());
        jo.put("idle", db.getTimeToIdleSeconds());
        jo.put("live", db.getTimeToLiveSeconds());
        jo.put("reload", CacheManager.getInstance().isAlwaysReloadTpl());
        WebUtils.printAsString(res, jo.toString());
    }
}
