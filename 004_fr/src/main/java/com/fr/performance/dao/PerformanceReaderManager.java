/*
 * Parses the info save file line by line into ReportPerformanceInfo objects, and looks a record up
 * by id with a linear scan over a fresh parse.
 */
package com.fr.performance.dao;

import com.fr.general.FRLogger;
import com.fr.json.JSONObject;
import com.fr.performance.info.ReportPerformanceInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads back the report records that PerformanceSaverManager saved.
 */
public class PerformanceReaderManager {

    /**
     * Returns a new list each call, empty when the file does not exist.
     */
    public static List<ReportPerformanceInfo> getAllInfo() {
        List<ReportPerformanceInfo> list = new ArrayList<ReportPerformanceInfo>();
        File file = FileManager.getInfoSaveFile();
        if (!file.exists()) {
            return list;
        }
        try {
            // readAllLines loads the whole file before the loop, so a read failure leaves the list
            // empty.
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (line.trim().length() > 0) {
                    // Per-line try: one malformed line is logged and skipped while the other lines
                    // still load.
                    try {
                        ReportPerformanceInfo info = ReportPerformanceInfo.newInstance();
                        info.parseJSON(new JSONObject(line));
                        list.add(info);
                    } catch (Exception e) {
                        FRLogger.getLogger().error(e.getMessage(), e);
                    }
                }
            }
        } catch (Exception e) {
            FRLogger.getLogger().error(e.getMessage(), e);
        }
        return list;
    }

    /**
     * The record whose id (its create time) is infoId, or null.
     */
    public static ReportPerformanceInfo getInfoById(long infoId) {
        // Re-reads and re-parses the whole file on each call; on duplicate ids the first line
        // wins, and null comes back when nothing matches.
        for (ReportPerformanceInfo info : getAllInfo()) {
            if (info.getId() == infoId) {
                return info;
            }
        }
        return null;
    }
}
