/*
 * Handles "ah_loginui". Until a system manager password is set, it shows the setup page. For an
 * already authenticated user, it redirects to a local fr_from, else to the configured forward URL,
 * else to an info page naming the user. Any other request goes to tB.A.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.base.TemplateUtils;
import com.fr.general.Inter;
import com.fr.privilege.Authentication;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.authentication.AuthenticationFactory;
import com.fr.stable.CodeUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.A.tB;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginUIAction extends ActionNoSessionCMD {

    public LoginUIAction() {
    }


    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {

        if (!PrivilegeManager.getInstance().hasSetFSSystemPW()) {
            Map parameters = new HashMap();
            // The company name is followed by the localized platform title, and isSupportFS is
            // sent as the string "false".
            parameters.put("company", FRContext.getCompanyName() + Inter.getLocText("DashBoard-ReportManagementPlatform"));
            parameters.put("isSupportFS", "false");

            WebUtils.writeOutTemplate("/com/fr/fs/web/system_manager_set.html", res, parameters);
            return;
        }

        Authentication authentication = AuthenticationFactory.exAuth4CommonAccess(req);
        /**
         * 已经登录的用户, 或者关闭了独立用户系统的情况下, 对于common的用户是登录的(如果开启独立用户系统了, 则是FSAuthentication)
         * 检查页面是否有跳转的地址 如果有跳转的地址(即没登录时单点打开界面), 直接跳转到对应的url; 否则报已登录的提示(直接访问登录界面).
         */
        if (authentication != null && authentication.isAuthenticated()) {
            String fr_from = WebUtils.getHTTPRequestParameter(req, "fr_from");
            // fr_from is followed only if LoginAction.isLocalTarget accepts it, and it is
            // CJK-encoded only after that check.
            if (StringUtils.isNotEmpty(fr_from) && LoginAction.isLocalTarget(req, fr_from)) {
                res.sendRedirect(CodeUtils.cjkEncode(fr_from));
            } else if (StringUtils.isNotEmpty(PrivilegeManager.getInstance().getForwardUrl())) {
                res.sendRedirect(TemplateUtils.render(PrivilegeManager.getInstance().getForwardUrl()));
            } else {
                Map objectMap = new HashMap();
                // Example: principal "admin" produces the text "admin has Logged!".
                objectMap.put("fr_info", authentication.getPrincipal() + " has Logged!");
                WebUtils.writeOutTemplate("/com/fr/fs/web/platform/html/info.html", res, objectMap);
            }
            return;
        }

        // Reached only when the password is set and no authenticated user was found.
        tB.A(req, res);
    }

    public String getCMD() {
        return "ah_loginui";
    }
}
