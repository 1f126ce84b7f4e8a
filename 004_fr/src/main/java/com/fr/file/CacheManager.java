package com.fr.file;

import com.fr.base.FRContext;
import com.fr.cache.CacheConfiguration;

import java.io.File;

/**
 * The cache settings: the data cache (CacheConfiguration), whether templates are always read anew, and the
 * cache folder (cache/ in the Env). Kept by the Env.
 */
public class CacheManager {

    private static CacheManager instance;

    private CacheConfiguration dbConfig = new CacheConfiguration();
    private boolean alwaysReloadTpl;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
            FRContext.getCurrentEnv().readResource(instance);
        }
        return instance;
    }

    public CacheConfiguration getDbConfig() {
        return dbConfig;
    }

    public boolean isAlwaysReloadTpl() {
        return alwaysReloadTpl;
    }

    public void setAlwaysReloadTpl(boolean alwaysReloadTpl) {
        this.alwaysReloadTpl = alwaysReloadTpl;
    }

    public File getCacheDirectory() {
        return new File(FRContext.getCurrentEnv().getPath(), "cache");
    }
}
