/*
 * Returns the platform's appearance settings as one JSON object to a user who passes the
 * title-privilege check. The settings are login title, navigation flag and images, style and
 * background image id. The command string starts with "set", but the action only reads FSConfig
 * and stores nothing.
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

public class FSManagerGetPlatformStyleAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "fs_set_platform_style";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userId = ServiceUtils.getCurrentUserID(req);
        if (!ModuleControl.getInstance().hasFSTitlePrivilege(userId)) {
            throw new NoPrivilegeException();
        }

        // These are the same five keys FSManagerGetTitleInfoAction writes after its login-page
        // keys.
        JSONObject result = new JSONObject();
        result.put("logintitle", FSConfig.getInstance().getLoginTitle4FS());
        result.put("hasnavigation", FSConfig.getInstance().hasNavigation());
        result.put("navigationimgs", FSConfig.getInstance().getNavigationImages4FS());
        result.put("style", FSConfig.getInstance().getStyle());
        result.put("backgroundimg", FSConfig.getInstance().getBgImageID4FS());

        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(result);
        writer.flush();
        writer.close();
    }
}
