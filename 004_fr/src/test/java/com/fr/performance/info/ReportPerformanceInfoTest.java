/*
 * Checks the path from recorder calls to the JSON of a session's performance info and back. The
 * recorder manager is registered and the recorder switch turned on before the session is bound,
 * and the thread is unbound in finally. Times recorded in nanoseconds and counts come out as the
 * derived figures asserted.
 */
package com.fr.performance.info;

import com.fr.json.JSONObject;
import com.fr.performance.PerformanceManager;
import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.performance.recorder.PerformanceRecorder;
import com.fr.performance.recorder.PerformanceRecorderManagerImpl;
import com.fr.web.core.SessionIDInfor;
import org.junit.jupiter.api.Test;

import java.util.Collections;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

class ReportPerformanceInfoTest {

    /**
     * A thread bound to a session records through its recorder chain into the session's info; the info's JSON
     * reads back into an equal info.
     */
    @Test
    void recorderChainFillsTheSessionInfoWhichRoundTripsThroughJSON() throws Exception {
        PerformanceManager.registerRecorderManager(PerformanceRecorderManagerImpl.getInstance());
        PerformanceSwitcher.RECORDER_SWITCHER.turnOn();
        SessionIDInfor infor = new SessionIDInfor("orders.cpt", Collections.singletonMap("year", "2024"));
        PerformanceManager.bindSessionInfo(infor);
        try {
            PerformanceRecorder recorder = PerformanceManager.getRecorder();
            recorder.beginDataSourceRecord("ds1");
            // Times are given in nanoseconds, so 5000000 is 5 ms.
            recorder.recordSqlExecuteTime(5000000L);
            recorder.recordDataModelColCount("ds1", 3);
            recorder.addDataModelRowCount(10);
            recorder.endDataSourceRecord("ds1");
            // A1's calculation encloses B1's. The first cell entry is expected to show 6, which is
            // A1's 10 ms less the nested B1's 4 ms.
            recorder.beginRecordCellCalculateTime("A1");
            recorder.beginRecordCellCalculateTime("B1");
            recorder.endRecordCellCalculateTime("B1", 4000000L);
            recorder.endRecordCellCalculateTime("A1", 10000000L);
            recorder.recordReportMemory("sheet1", 2048);
            recorder.recordToImageFun("C3", 512, false);
        } finally {
            PerformanceManager.clearThreadLocal();
        }
        IReportPerformanceInfo info = infor.getPerformanceInfo();
        String json = info.createJSON().toString();
        JSONObject jo = new JSONObject(json);
        assertEquals("orders.cpt", jo.getJSONObject("baseInfo").getString("name"));
        // The parameter map is written as key=value.
        assertEquals("year=2024", jo.getJSONObject("baseInfo").getString("parameter"));
        assertEquals(6, jo.getJSONArray("cellInfo").getJSONObject(0).getLong("calculateTime"));
        // The data source's cell count is columns × rows: 3 × 10 = 30.
        assertEquals(30, jo.getJSONArray("dataSourceInfo").getJSONObject(0).getInt("cellCount"));

        ReportPerformanceInfo back = ReportPerformanceInfo.newInstance();
        back.parseJSON(new JSONObject(json));
        assertEquals(json, back.createJSON().toString());
        // An unknown data source name yields null rather than an exception.
        assertNull(back.getDataSourceInfoMap().get("unknown"));
    }
}
