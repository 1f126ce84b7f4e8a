/*
 * Reports the ID of the current privilege filter under "rType", or -1 when no filter is set. store
 * is empty, so nothing is changed from here.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.json.JSONException;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.base.PrivilegeFilter;

public class PrivilegeFilterDataModel extends AbstractPlatformDataModel {

    /**
     * 读取
     * @param data     指定位置
     * @throws com.fr.json.JSONException 出错时候抛出
     */
    protected void loadData(PlatFormData data) throws JSONException {

        PrivilegeFilter privilegeFilter = PrivilegeManager.getInstance().getPrivilegeFilter();

        int selectedType = privilegeFilter == null ? -1 : privilegeFilter.getID();

        try{
            data.put("rType", selectedType);
        } catch(Exception e){
            // A failed put is logged and not rethrown, so loadData still returns normally, and
            // "rType" may then be missing.
            FRContext.getLogger().error(e.getMessage(), e.getCause());
        }
    }

    protected void store(PlatFormData data) throws Exception {
    }
}
