/*
 * Moves one home page to a new sort position, taking its id from the sortId request parameter and
 * the target index from sortIndex. After the title-privilege check, sortHomePage validates and
 * parses the values and asks HomePageControl to apply the order. The outcome is returned to the
 * client as {"success": true} or {"success": false}.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.fs.control.HomePageControl;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 更新主页的排序信息
 */
public class FSManagerModifyHomePageSortAction extends ActionNoSessionCMD {

    @Override
    public String getCMD() {
        return "fs_modify_homepage_sort";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userId = ServiceUtils.getCurrentUserID(req);
        if (!ModuleControl.getInstance().hasFSTitlePrivilege(userId)) {
            throw new NoPrivilegeException();
        }
        String sortId = WebUtils.getHTTPRequestParameter(req, "sortId");
        String sortIndex = WebUtils.getHTTPRequestParameter(req, "sortIndex");
        // Invalid or failing input yields success false instead of an error response.
        boolean result = sortHomePage(sortId, sortIndex);
        JSONObject jo = new JSONObject();
        jo.put("success", result);
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.write(jo.toString());
        writer.flush();
        writer.close();
    }

    /**
     * Returns false for a blank parameter, or when parsing or the control call throws; for
     * example, sortId "12" with sortIndex "x" fails in Integer.parseInt, and the exception is
     * logged.
     */
    private boolean sortHomePage(String sortId, String sortIndex) throws Exception {
        if (StringUtils.isBlank(sortId) || StringUtils.isBlank(sortIndex)) {
            return false;
        }
        boolean result = false;
        try {
            long id = Long.parseLong(sortId);
            int index = Integer.parseInt(sortIndex);
            HomePageControl.getInstance().sortHomePage(id, index);
            // Reached only when both parses and the sortHomePage call complete without throwing.
            result = true;
        } catch (Exception e) {
            FRContext.getLogger().error(e.getMessage(), e);
        }
        return result;
    }
}
