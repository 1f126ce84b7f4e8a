/*
 * Builds a live snapshot of server activity: one row per session visit plus the number of distinct
 * users, JVM memory figures read after a garbage collection request, and connection pool details.
 * store writes nothing back.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.BaseUtils;
import com.fr.data.pool.MemoryConnection;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;

import java.util.List;

/**
 * @function : 监测信息模式.
 *
 */
public class MonitorInforDataModel extends ServerDataModel {


    /**
     * 加载数据
     *
     * @param formdata
     * @throws JSONException
     */
    protected void loadData(PlatFormData formdata) throws JSONException {


        //用户访问信息
        List visitInfor = BaseUtils.getVisitInforFromSession();
        int count = 0;//user count
        JSONArray visitInforJA = new JSONArray();
        // Counts distinct users by scanning earlier entries: when no earlier entry has the same
        // user, j reaches i and the count grows; for users a, b, a the count is 2.
        for (int i = 0; i < visitInfor.size(); i++) {
            JSONObject jo = (JSONObject) visitInfor.get(i);
            int j = 0;
            for (; j < i; j++) {
                JSONObject checkOBJ = (JSONObject) visitInfor.get(j);
                if (jo.getString("user").equals(checkOBJ.getString("user"))) {
                    break;
                }
            }
            if (i == j) {
                count++;
            }
            if (jo.getString("ip").equals("0:0:0:0:0:0:0:1") || jo.getString("ip").equals("127.0.0.1")) {
                // Both the IPv6 and the IPv4 loopback forms are shown as localhost.
                jo.put("ip", "localhost");
            }
            JSONArray temp = new JSONArray();
            // Each row holds name, ip, user and startTime in that order.
            temp.put(jo.getString("name"));
            temp.put(jo.getString("ip"));
            temp.put(jo.getString("user"));
            temp.put(jo.getString("startTime"));
            visitInforJA.put(temp);
        }
        //用户信息
        formdata.put("usercount", count);
        formdata.put("visitinfor", visitInforJA);

        //内存使用信息
        JSONObject memoryInforResult = new JSONObject();
        //在获取属性前调用GC方法
        System.gc();
        Runtime runtime = Runtime.getRuntime();
        // Byte counts are divided down to whole megabytes with truncation, e.g. 1610612736 bytes
        // gives 1536MB.
        formdata.put("FreeMemory", new Long(runtime.freeMemory() / 1024 / 1024) + "MB");
        formdata.put("TotalMemory", new Long(runtime.totalMemory() / 1024 / 1024) + "MB");
        formdata.put("MaxMemory", new Long(runtime.maxMemory() / 1024 / 1024) + "MB");
        //连接池信息
        JSONObject connPoolSize = new JSONObject();
        // Pool details are joined with <br> so each item sits on its own line in HTML.
        formdata.put("poolInfo", StableUtils.join(MemoryConnection.getConnectionInfo(), "<br>"));

    }


    /**
     * 存储数据
     *
     * @param formdata
     * @throws Exception
     */
    protected void store(PlatFormData formdata) throws Exception {

    }
}
