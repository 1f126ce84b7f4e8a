/*
 * Moves the database cache settings of the CacheManager singleton and its template-reload flag
 * into form entries, and on store parses the edited entries back into numbers and persists
 * CacheManager through the current environment.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.file.CacheManager;
import com.fr.json.JSONException;

/**
 * @function :  缓存设置模式.
 *
 */
public class CacheSetDataModel extends ServerDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @throws com.fr.json.JSONException
     *
     */
    protected void loadData(PlatFormData formdata) throws JSONException {

        // Numbers go in as boxed values but may come back as strings after editing; getInt and
        // getLong accept both.
        formdata.put("maxElementsInMemory", CacheManager.getInstance().getDbConfig().getMaxElementsInMemory());//最大缓存个数
        formdata.put("memoryStoreEvictionPolicy", CacheManager.getInstance().getDbConfig().getMemoryStoreEvictionPolicy());//缓存策略
        formdata.put("timeToIdleSeconds", CacheManager.getInstance().getDbConfig().getTimeToIdleSeconds());//空闲超时
        formdata.put("timeToLiveSeconds", CacheManager.getInstance().getDbConfig().getTimeToLiveSeconds());//存活超时

        formdata.put("alwaysReloadTpl", CacheManager.getInstance().isAlwaysReloadTpl());
    }


    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     *
     */
    protected void store(PlatFormData formdata) throws Exception {
        //扩展：需验合法性
        if (null != formdata.getString("maxElementsInMemory")) {
            // A string value is parsed as a double and truncated, so 512.9 becomes 512; text that
            // is not a number throws NumberFormatException and writeResource is not reached.
            CacheManager.getInstance().getDbConfig().setMaxElementsInMemory(formdata.getInt("maxElementsInMemory"));
        }

        if (null != formdata.getString("memoryStoreEvictionPolicy")) {
            CacheManager.getInstance().getDbConfig().setMemoryStoreEvictionPolicy(formdata.getString("memoryStoreEvictionPolicy"));
        }

        if (null != formdata.getString("timeToIdleSeconds")) {
            // Both timeouts use getLong with the same truncation, e.g. 1800.5 seconds becomes
            // 1800.
            CacheManager.getInstance().getDbConfig().setTimeToIdleSeconds(formdata.getLong("timeToIdleSeconds"));
        }

        if (null != formdata.getString("timeToLiveSeconds")) {
            CacheManager.getInstance().getDbConfig().setTimeToLiveSeconds(formdata.getLong("timeToLiveSeconds"));
        }

        CacheManager.getInstance().setAlwaysReloadTpl(formdata.getBoolean("alwaysReloadTpl"));

        FRContext.getCurrentEnv().writeResource(CacheManager.getInstance());


    }
}
