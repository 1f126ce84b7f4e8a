/*
 * Reports how the platform login page is configured, either as an uploaded image or as a URL.
 * After the title-privilege check it writes one JSON object whose "isloginimg" flag tells the
 * client which of the two keys to read.
 */
package com.fr.fs.web.service;

import com.fr.fs.FSConfig;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获得登录页面
 */
public class FSManagerGetLoginPageAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "fs_get_login_page";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userId = ServiceUtils.getCurrentUserID(req);
        if (!ModuleControl.getInstance().hasFSTitlePrivilege(userId)) {
            throw new NoPrivilegeException();
        }
        JSONObject jo = new JSONObject();

        boolean isLoginImage = FSConfig.getInstance().isLoginPageImg();
        jo.put("isloginimg", isLoginImage);
        // The two branches exclude each other, so "loginimg" and "loginurl" are never written
        // together.
        if (isLoginImage) {
            String loginImageID = FSConfig.getInstance().getLoginImageID4FS();
            // A null image id leaves out "loginimg", so the client can receive isloginimg true
            // with no image key.
            if (loginImageID != null) {
                jo.put("loginimg", loginImageID);
            }
        } else {
            String loginUrl = FSConfig.getInstance().getLoginUrl4FS();
            jo.put("loginurl", loginUrl);
        }

        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(jo);
        writer.flush();
        writer.close();
    }
}
