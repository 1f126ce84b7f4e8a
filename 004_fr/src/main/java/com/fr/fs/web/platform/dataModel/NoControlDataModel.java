/*
 * Switches off privilege control: it loads no entries, so its table has no columns, and on store
 * it clears the privilege filter, unregisters it and persists the PrivilegeManager through the
 * current environment.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.json.JSONException;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.base.PrivilegeFilterRegister;

/**
 * @function : 无控制模式.
 *
 */
public class NoControlDataModel extends AbstractPlatformDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {


    }

    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {

        PrivilegeManager.getInstance().setPrivilegeFilter(null);
        PrivilegeFilterRegister.removePrivilegeFilter();
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());


    }
}
