/*
 * Command "get_all_info": re-reads every saved report record from disk on each request and answers
 * with a JSON array of each record's baseInfo object.
 */
package com.fr.performance.service;

import com.fr.json.JSONArray;
import com.fr.performance.dao.PerformanceReaderManager;
import com.fr.performance.info.ReportPerformanceInfo;
import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The saved report records, each as its base info (name, times, memory, createTime = infoID).
 */
public class GetAllPerformanceInfoAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        JSONArray array = new JSONArray();
        for (ReportPerformanceInfo info : PerformanceReaderManager.getAllInfo()) {
            // createJSON builds the full record, but only its baseInfo part is sent.
            array.put(info.createJSON().getJSONObject("baseInfo"));
        }
        WebUtils.printAsString(res, array.toString());
    }

    public String getCMD() {
        return "get_all_info";
    }
}
