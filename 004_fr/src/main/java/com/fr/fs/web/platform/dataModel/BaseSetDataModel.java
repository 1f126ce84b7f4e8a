/*
 * Loads the basic server settings from the ConfigManager singleton into form entries, and on store
 * writes edited values back before persisting ConfigManager through the current environment.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.json.JSONException;

/**
 * @function : 服务器设置基本设置模式.
 *
 */
public class BaseSetDataModel extends ServerDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {
        formdata.put("reportletsName", "reportlets");
        // Fixed display names; store ignores these two columns.
        formdata.put("resourcesName", "resources");

        formdata.put("serverCharSet", ConfigManager.getInstance().getServerCharset());//字符编码
        formdata.put("serverletMapping", ConfigManager.getInstance().getServletMapping());//reportServer的Mapping
        formdata.put("isSupportGzip", ConfigManager.getInstance().isSupportGzip());
        formdata.put("isLicUseLock", ConfigManager.getInstance().isLicUseLock());
        formdata.put("isDownChromeFrameInLocal", ConfigManager.getInstance().isDownChromeFrameInLocal());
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
            // Strings are applied only when non-null, so a null entry leaves the configured
            // charset or mapping unchanged.
            ConfigManager.getInstance().setServerCharset(formdata.getString("serverCharSet"));
        }

        if (null != formdata.getString("serverletMapping")) {
            ConfigManager.getInstance().setServletMapping(formdata.getString("serverletMapping"));
        }
        // Flags are applied unconditionally: null reads as false, and a value that is neither true
        // nor false in any case throws, which stops store before writeResource.
        ConfigManager.getInstance().setSupportGzip(formdata.getBoolean("isSupportGzip"));
        ConfigManager.getInstance().setLicUseLock(formdata.getBoolean("isLicUseLock"));
        ConfigManager.getInstance().setDownChromeFrameInLocal(formdata.getBoolean("isDownChromeFrameInLocal"));

        // Runs last so the written resource carries every setter call above.
        FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
    }

}
