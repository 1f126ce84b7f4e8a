/*
 * Exposes the outgoing mail settings of ConfigManager's email manager as form entries: host,
 * login, sender address and the contacts table with its name and address columns. On store each
 * non-null entry replaces the matching setting while a null one keeps the old value, and
 * ConfigManager is then persisted through the current environment.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.json.JSONException;

public class MailSetDataModel extends ServerDataModel {
    /**
     * 加载数据
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {
        formdata.put("serverName", ConfigManager.getInstance().getEmailManager().getMailHost()); // 服务器名称
        formdata.put("userName", ConfigManager.getInstance().getEmailManager().getUser()); // 用户名
        formdata.put("passWord", ConfigManager.getInstance().getEmailManager().getPassword()); // 密码
        formdata.put("fromAddress", ConfigManager.getInstance().getEmailManager().getFromEmailAddress()); // 发件人信箱
        //地址簿
        formdata.put("mailcontactTabledata", ConfigManager.getInstance().getEmailManager().getContactsTableDataName()); // 收件人地址簿
        // The column settings go back through getString, so whatever type they were loaded as,
        // they are stored as their toString text.
        formdata.put("mailcontactNamecol", ConfigManager.getInstance().getEmailManager().getContactsNameCol()); // 用户名列号
        formdata.put("mailcontactAddresscol", ConfigManager.getInstance().getEmailManager().getContactsAddressCol()); // 地址列号
    }

    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {
        if (null != formdata.getString("serverName")) {
            ConfigManager.getInstance().getEmailManager().setMailHost(formdata.getString("serverName"));
        }

        if (null != formdata.getString("userName")) {
            ConfigManager.getInstance().getEmailManager().setUser(formdata.getString("userName"));
        }

        // getString turns any non-null value into text, so a cell cleared to an empty string is
        // still applied; only null keeps the saved password.
        if (null != formdata.getString("passWord")) {
            ConfigManager.getInstance().getEmailManager().setPassword(formdata.getString("passWord"));
        }

        if (null != formdata.getString("fromAddress")) {
            ConfigManager.getInstance().getEmailManager().setFromEmailAddress(formdata.getString("fromAddress"));
        }
        //地址簿
        if (null != formdata.getString("mailcontactTabledata")) {
            ConfigManager.getInstance().getEmailManager().setContactsTableDataName(formdata.getString("mailcontactTabledata"));
        }
        if (null != formdata.getString("mailcontactNamecol")) {
            ConfigManager.getInstance().getEmailManager().setContactsNameCol(formdata.getString("mailcontactNamecol"));
        }
        if (null != formdata.getString("mailcontactAddresscol")) {
            ConfigManager.getInstance().getEmailManager().setContactsAddressCol(formdata.getString("mailcontactAddresscol"));
        }

        // One write after all setters captures every change made above.
        FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());

    }
}
