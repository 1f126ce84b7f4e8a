/*
 * Walks SessionDealWith.getAllSession to build a snapshot of the live sessions. Each session
 * becomes a JSON summary placed under complete or executing, and image memory from sessions that
 * have a performance record is gathered into one flat list. The three arrays and the current time
 * go into a new CurrentReportArrayInfo.
 */
package com.fr.performance.utils;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.performance.info.CurrentReportArrayInfo;
import com.fr.performance.info.IReportPerformanceInfo;
import com.fr.performance.status.ReportStatus;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;

/**
 * The state of the live report sessions as one record.
 */
public class SessionIDInfoUtils {

    /**
     * Each session as {name, status, memory, unitCount}, with its performance record when it has one, sorted
     * into executing and complete; imageInfo lists the sessions' image memory by mark.
     */
    public static CurrentReportArrayInfo getCurrentReportInfo() {
        JSONArray executing = new JSONArray();
        JSONArray complete = new JSONArray();
        JSONArray image = new JSONArray();
        for (SessionIDInfor infor : SessionDealWith.getAllSession()) {
            JSONObject jo = new JSONObject();
            jo.put("name", infor.getBookPath());
            jo.put("status", infor.getStatus().name());
            jo.put("memory", infor.getRuntimeInfo().getMemory());
            jo.put("unitCount", infor.getRuntimeInfo().getUnitCount());
            // A session without a record gets no "id" and adds no images.
            IReportPerformanceInfo performanceInfo = infor.getPerformanceInfo();
            if (performanceInfo != null) {
                jo.put("id", performanceInfo.getId());
                // Image entries carry no session reference, so the same mark in two sessions
                // appears twice.
                for (String mark : performanceInfo.getImageMap().keySet()) {
                    JSONObject img = new JSONObject();
                    img.put("mark", mark);
                    img.put("memory", performanceInfo.getImageMap().get(mark));
                    image.put(img);
                }
            }
            // Only COMPLETE counts as complete; UNKNOWN and the export statuses land in executing.
            // For example, an EXPORT_IMAGE session with two image marks adds one executing entry
            // and two image entries.
            if (infor.getStatus() == ReportStatus.COMPLETE) {
                complete.put(jo);
            } else {
                executing.put(jo);
            }
        }
        CurrentReportArrayInfo info = new CurrentReportArrayInfo();
        info.setExecutingInfo(executing);
        info.setCompleteInfo(complete);
        info.setImageInfo(image);
        // The record time is taken after the loop, when the snapshot is finished.
        info.setRecordTime(System.currentTimeMillis());
        return info;
    }
}
