/*
 * Combines the login-page fields of FSManagerGetLoginPageAction with the appearance fields of
 * FSManagerGetPlatformStyleAction into one JSON object for the title bar. A user who fails the
 * title-privilege check gets NoPrivilegeException before any output is written.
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
 * 获取标题栏信息
 */
public class FSManagerGetTitleInfoAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "fs_get_titleinfo";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userId = ServiceUtils.getCurrentUserID(req);
        if (!ModuleControl.getInstance().hasFSTitlePrivilege(userId)) {
            throw new NoPrivilegeException();
        }

        PrintWriter writer = WebUtils.createPrintWriter(res);
        JSONObject result = new JSONObject();
        boolean isLoginImage = FSConfig.getInstance().isLoginPageImg();
        result.put("isloginimg", isLoginImage);
        // "loginimg" is written only in image mode and only when the id is not null; "loginurl" is
        // written only when image mode is off.
        if (isLoginImage) {
            String loginImageID = FSConfig.getInstance().getLoginImageID4FS();
            if (loginImageID != null) {
                result.put("loginimg", loginImageID);
            }
        } else {
            String loginUrl = FSConfig.getInstance().getLoginUrl4FS();
            result.put("loginurl", loginUrl);
        }

        // These keys are added in both modes, so the client receives them alongside whichever
        // login key was set above.
        result.put("logintitle", FSConfig.getInstance().getLoginTitle4FS());
        result.put("hasnavigation", FSConfig.getInstance().hasNavigation());
        result.put("navigationimgs", FSConfig.getInstance().getNavigationImages4FS());
        result.put("style", FSConfig.getInstance().getStyle());
        result.put("backgroundimg", FSConfig.getInstance().getBgImageID4FS());

        writer.print(result);
        writer.flush();
        writer.close();
    }
}
