/*
 * Copies server attributes from the ConfigManager singleton into form entries and writes edited
 * ones back, then persists the whole ConfigManager through the current environment.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.json.JSONException;

/**
 * @function : 服务器设置属性设置模式.
 *
 */
public class AttrsetDataModel extends ServerDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {
        // Fixed display names that store never reads, so edits to these two columns are dropped.
        formdata.put("reportletsName", "reportlets");
        formdata.put("resourcesName", "resources");
        formdata.put("serverCharSet", ConfigManager.getInstance().getServerCharset());//字符编码
        formdata.put("serverletMapping", ConfigManager.getInstance().getServletMapping());//reportServer的Mapping
        formdata.put("isSupportGzip", ConfigManager.getInstance().isSupportGzip());
        formdata.put("isLicUseLock", ConfigManager.getInstance().isLicUseLock());

    }


    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {
        //扩展：需验合法性
        if (null != formdata.getString("serverCharSet")) {
            // A null entry keeps the current charset; the mapping below follows the same rule.
            ConfigManager.getInstance().setServerCharset(formdata.getString("serverCharSet"));
        }

        if (null != formdata.getString("serverletMapping")) {
            ConfigManager.getInstance().setServletMapping(formdata.getString("serverletMapping"));
        }
        // Both flags are always written: null reads as false, and a value other than true or false
        // throws before the resource is written.
        ConfigManager.getInstance().setSupportGzip(formdata.getBoolean("isSupportGzip"));
        ConfigManager.getInstance().setLicUseLock(formdata.getBoolean("isLicUseLock"));

        FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
    }

}
