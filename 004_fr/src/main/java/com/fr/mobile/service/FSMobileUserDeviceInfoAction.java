/*
 * Handles fs_mobile_userdev, which returns the devices recorded for the authenticated user when
 * device binding is enabled in FSConfig. The username comes from FSAuthenticationManager for this
 * request. That user's array in the mobile device info JSON is written JSON-encoded.
 */
package com.fr.mobile.service;

import com.fr.base.BaseUtils;
import com.fr.fs.FSConfig;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSMobileUserDeviceInfoAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "fs_mobile_userdev";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // With binding turned off, the method returns without writing any response body.
        if (!FSConfig.getInstance().isMobiledevbind()) {
            return;
        }
        JSONObject userDevInfo = FSConfig.getInstance().getMobileDevInfo();

        String username = FSAuthenticationManager.exAuth4FineServer(req).getUserInfo().getUsername();
        PrintWriter printWriter = WebUtils.createPrintWriter(res);
        JSONArray jsonArray = new JSONArray();
        // A user with no entry gets the one-element array ["error"] rather than an empty array.
        if (!userDevInfo.has(username)) {
            jsonArray.put("error");
        } else {
            jsonArray = userDevInfo.getJSONArray(username);
        }
        printWriter.write(BaseUtils.jsonEncode(jsonArray));
        printWriter.flush();
        printWriter.close();
    }
}
