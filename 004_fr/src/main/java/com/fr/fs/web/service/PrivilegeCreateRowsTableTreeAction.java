package com.fr.fs.web.service;

import com.fr.json.JSONArray;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The tree of the tables whose rows can be given to roles. The data connections and their tables belong to the report engine, which this build
 * holds only as a stand-in without data connections, so the list is empty.
 */
public class PrivilegeCreateRowsTableTreeAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "pe_createrows_tabletree";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        WebUtils.printAsString(res, new JSONArray().toString());
    }
}
