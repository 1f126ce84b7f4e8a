package com.fr.mobile.service;

import com.fr.base.FRContext;
import com.fr.fs.FSConfig;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.mobile.FMobileDeviceInfo;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The device binding actions' common steps: the mobile manager's privilege, the devices of a user, keeping
 * the settings and answering {"success":...}.
 */
final class MobileDevices {

    private MobileDevices() {
    }

    static void checkManager(HttpServletRequest req) throws NoPrivilegeException {
        if (!ModuleControl.getInstance().hasMobileManagerPrivilege(ServiceUtils.getCurrentUserID(req))) {
            throw new NoPrivilegeException();
        }
    }

    /**
     * The device of the user with that mac address; null when the user has none such.
     */
    static FMobileDeviceInfo find(String username, String macAddress) {
        JSONObject devInfo = FSConfig.getInstance().getMobileDevInfo();
        if (username == null || !devInfo.has(username)) {
            return null;
        }
        JSONArray ja = devInfo.getJSONArray(username);
        for (int i = 0; i < ja.length(); i++) {
            FMobileDeviceInfo di = (FMobileDeviceInfo) ja.get(i);
            if (ComparatorUtils.equals(macAddress, di.getMacAddress())) {
                return di;
            }
        }
        return null;
    }

    static void saveAndAnswer(HttpServletResponse res, boolean success) throws Exception {
        if (success) {
            FRContext.getCurrentEnv().writeResource(FSConfig.getInstance());
        }
        JSONObject jo = new JSONObject();
        jo.put("success", success);
        WebUtils.printAsString(res, jo.toString());
    }
}
