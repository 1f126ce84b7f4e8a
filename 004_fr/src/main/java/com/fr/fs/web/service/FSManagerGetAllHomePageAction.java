/*
 * Returns, as a JSON array, every home page in the order the home-page control supplies, followed
 * by one extra entry for the default home page. The caller must pass the title-privilege check
 * first, or NoPrivilegeException is thrown before anything is written. The default entry is built
 * from the platform configuration and uses id 0, the same value FSManagerGetHomePageRolesAction
 * treats as the default page.
 */
package com.fr.fs.web.service;

import com.fr.fs.FSConfig;
import com.fr.fs.control.HomePageControl;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.general.Inter;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取所有主页信息，包括默认主页
 */
public class FSManagerGetAllHomePageAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        return "fs_get_all_homepages";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userId = ServiceUtils.getCurrentUserID(req);
        // The check runs before the writer is created, so a rejected request gets no body from
        // this action.
        if (!ModuleControl.getInstance().hasFSTitlePrivilege(userId)) {
            throw new NoPrivilegeException();
        }

        PrintWriter writer = WebUtils.createPrintWriter(res);
        JSONArray ja = HomePageControl.getInstance().getAllHomePageSortedInfo();
        // Because it is appended after the sorted list, the default page is the last element
        // whatever the sort indexes are.
        ja.put(getDefaultHomePage());                          // 加上默认主页

        writer.print(ja.toString());                                            // 打印结果
        writer.flush();
        writer.close();
    }

    private JSONObject getDefaultHomePage() throws Exception {
        JSONObject homepage = new JSONObject();
        // Id and value 0 mark the default page; FSManagerGetHomePageRolesAction compares
        // homepageId with "0" to recognise it.
        homepage.put("id", 0L);
        homepage.put("value", 0L);
        homepage.put("text", Inter.getLocText("FS-Default_HomePage"));
        homepage.put("url", FSConfig.getInstance().getHomePageURL());
        homepage.put("sortindex", 0);
        homepage.put("description", "");

        return homepage;
    }
}
