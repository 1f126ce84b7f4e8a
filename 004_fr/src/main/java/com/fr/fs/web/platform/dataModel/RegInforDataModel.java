/*
 * Builds a registration summary from the license JSON and changes nothing, since store is empty.
 * The presence of DEADLINE decides the branch. Without it, every field gets a localized "No" or
 * "None" placeholder, and concurrency is fixed at "5". With it, the version, concurrency, MAC
 * binding, lock serial, formal status and edition are read from the license.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.general.DateUtils;
import com.fr.general.FUNC;
import com.fr.general.Inter;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.stable.LicUtils;

import java.util.Date;

public class RegInforDataModel extends ServerDataModel {
    /**
     * 读取
     * @param data     指定位置
     * @throws com.fr.json.JSONException 出错时候抛出
     */
    @Override
    protected void loadData(PlatFormData data) throws JSONException {
        JSONObject jo = LicUtils.getJsonFromLic();
        boolean isReg = jo.has("DEADLINE");
        if (!isReg) {
            loadUnregisterData(data);
        } else {
            loadRegisterData(data, jo);
        }
    }

    private void loadUnregisterData(PlatFormData data) {
        data.put("Registered", Inter.getLocText("No"));
        data.put("LicVersion", Inter.getLocText("DataFunction-None"));
        data.put("FormalRegistered", Inter.getLocText("No"));
        data.put("OverdueDate", Inter.getLocText("DataFunction-None"));
        data.put("MACAddress", Inter.getLocText("DataFunction-None"));
        data.put("LockSerial", Inter.getLocText("DataFunction-None"));
        data.put("Concurrency", "5");
        data.put("edition",  Inter.getLocText("DataFunction-None"));
    }

    private void loadRegisterData(PlatFormData data, JSONObject jo) throws JSONException {
        data.put("Registered", Inter.getLocText("Yes"));
        //版本
        data.put("LicVersion", jo.has("VERSION") ? jo.get("VERSION") : Inter.getLocText("DataFunction-None"));
        //并发
        data.put("Concurrency", jo.get("CONCURRENCY"));
        // MAC地址
        String macAddress = "Temporary License";

        // A license without MACADDRESS is reported as not bound to a machine.
        if (!jo.has("MACADDRESS")) {
            macAddress = "Mac Address Bindless";
        } else if (jo.has("MACADDRESS")) {
            macAddress = jo.getString("MACADDRESS");
        }

        data.put("MACAddress", macAddress);
        //锁序列号
        data.put("LockSerial", jo.has("SERIALNUMBER") ? jo.get("SERIALNUMBER") : Inter.getLocText("DataFunction-None"));
        loadDate(data, jo);
        data.put("edition", FUNC.getEditionByFunc());
    }

    private void loadDate(PlatFormData data, JSONObject jo) throws JSONException {
        // DEADLINE is read as epoch milliseconds for java.util.Date.
        Date deadLine = new Date(jo.getLong("DEADLINE"));
        // A deadline less than 365 days from now, as measured by DateUtils.subtractDate in days,
        // marks the license as not formal and shows its date. For example, 100 days gives "false"
        // plus the date, while 400 days gives a localized "Yes" with no overdue date. "false" is a
        // literal, not localized text.
        if (DateUtils.subtractDate(deadLine, new Date(), "d") < 365L) {
            data.put("OverdueDate", deadLine);
            data.put("FormalRegistered", "false");
        } else {
            data.put("FormalRegistered", Inter.getLocText("Yes"));
            data.put("OverdueDate", Inter.getLocText("DataFunction-None"));
        }
    }

    /**
     * 存储
     * @param data 指定位置
     */
    protected void store(PlatFormData data) throws Exception {

    }
}
