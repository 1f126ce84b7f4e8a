/*
 * Reads and writes the root manager's name and password in PrivilegeManager, then persists the
 * manager on store.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.json.JSONException;
import com.fr.privilege.PrivilegeManager;
import com.fr.stable.StringUtils;

public class RootDataModel extends AbstractPlatformDataModel {

    /**
     * 读取
     * @param data     指定位置
     * @throws com.fr.json.JSONException 出错时候抛出
     */
    protected void loadData(PlatFormData data) throws JSONException {
        data.put("rootName", PrivilegeManager.getInstance().getRootManagerName());
        // The real password is never sent; the page gets an empty string.
        data.put("rootPassword", "");
    }

    /**
     * 存储
     * @param data  数据
     */
    protected void store(PlatFormData data) throws Exception {
        // The name is always overwritten, while an empty password leaves the stored one unchanged,
        // so a save that only renames keeps the old password.
        PrivilegeManager.getInstance().setRootManagerName(data.getString("rootName"));
        String rootPassword = data.getString("rootPassword");
        if (!StringUtils.isEmpty(rootPassword)) {
            PrivilegeManager.getInstance().setRootManagerPassword(rootPassword);
        }
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
    }
}
