/*
 * Command "get_over_memory_info_list": wraps whatever FileManager.listOverMemoryFiles returns in a
 * JSON array and prints it; these names are what get_over_memory_info takes as "name".
 */
package com.fr.performance.service;

import com.fr.json.JSONArray;
import com.fr.performance.dao.FileManager;
import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The names of the saved over-memory records.
 */
public class GetOverMemoryInfoListAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        WebUtils.printAsString(res, new JSONArray(FileManager.listOverMemoryFiles()).toString());
    }

    public String getCMD() {
        return "get_over_memory_info_list";
    }
}
