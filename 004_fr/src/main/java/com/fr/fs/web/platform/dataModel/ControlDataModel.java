/*
 * Lists the name of every authority the provider returns as a JSON array under allroles; store
 * changes nothing.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.json.JSONArray;
import com.fr.privilege.Authority;
import com.fr.privilege.providers.AuthenticationProvider;

/**
 * @function : 控制模式.
 *
 */
public class ControlDataModel extends ProviderDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @param provider
     */
    protected void loadProviderData(PlatFormData formdata, AuthenticationProvider provider) {
        //加载所有角色名称
        JSONArray mainJA = new JSONArray();
        Authority[] allAuthority = new Authority[0];
        try {
            // If listing fails, the error is logged and the empty array stays, so allroles is an
            // empty list rather than missing.
            allAuthority = provider.listAuthorities();
        } catch (Exception e) {
            FRContext.getLogger().error(e.getMessage(), e);
        }
        for (int i = 0, len = allAuthority.length; i < len; i++) {
            mainJA.put(allAuthority[i].getName());

        }
        formdata.put("allroles", mainJA);
    }

    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {
    }
}
