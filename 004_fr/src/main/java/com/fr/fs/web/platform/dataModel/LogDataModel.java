/*
 * Shows the server log level and the log mail address from ConfigManager, and on store writes both
 * back before persisting it.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.json.JSONException;

import java.util.logging.Level;

/**
 * @function : 日志设置模式.
 *
 */
public class LogDataModel extends ServerDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {

        formdata.put("logLevel", ConfigManager.getInstance().getServerLogLevel());//日志级别
        formdata.put("mailAddress4log", ConfigManager.getInstance().getMailAddress4log());
    }


    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {
        //扩展：需验合法性

        ConfigManager.getInstance().setServerLogLevel(Level.parse(formdata.getString("logLevel")));
        // Reached only once Level.parse has accepted the level text, a name such as INFO or a
        // number; anything else throws, and nothing is set or written.
        ConfigManager.getInstance().setMailAddress4log(formdata.getString("mailAddress4log"));

        FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());


    }
}
