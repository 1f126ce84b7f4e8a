/*
 * Returns the performance details of one report run as a JSON string for display. The run is
 * looked up first through the request's session. When that session is unknown or has no info, it
 * is looked up in the stored performance records by the numeric infoID parameter. If neither
 * lookup yields info, nothing is written.
 */
package com.fr.performance.service;

import com.fr.performance.dao.PerformanceReaderManager;
import com.fr.performance.info.PerformanceInfo;
import com.fr.web.core.ActionCMD;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 获取详细的性能info 用来展示 .
 *
 */
public class GetDetailPerformanceInfoAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        PerformanceInfo info = getPerformanceInfo(req, sessionID);
        if (info == null) {
            return;
        }
        WebUtils.printAsString(res, info.createDisplayJson().toString());
    }

    private PerformanceInfo getPerformanceInfo(HttpServletRequest req, String sessionID) {
        PerformanceInfo info = getPerformanceInfoBySessionID(sessionID);
        if (info == null) {
            // A missing or non-numeric infoID makes Long.parseLong throw NumberFormatException,
            // which propagates out of actionCMD.
            long infoId = Long.parseLong(WebUtils.getHTTPRequestParameter(req, "infoID"));
            info = getPerformanceInfoById(infoId);
        }
        return info;
    }

    private PerformanceInfo getPerformanceInfoBySessionID(String sessionID) {
        SessionIDInfor sessionIDInfor = SessionDealWith.getSessionIDInfor(sessionID);
        if (sessionIDInfor == null) {
            return null;
        }
        return sessionIDInfor.getPerformanceInfo();
    }

    private PerformanceInfo getPerformanceInfoById(long infoId) {
        return PerformanceReaderManager.getInfoById(infoId);
    }


    /**
     * Command name the dispatcher matches to route requests to this action.
     */
    public String getCMD() {
        return "get_detail_info";
    }
}
