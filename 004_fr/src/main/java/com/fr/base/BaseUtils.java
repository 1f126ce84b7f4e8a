package com.fr.base;

import com.fr.json.JSONObject;
import com.fr.stable.StableUtils;
import com.fr.web.core.SessionDealWith;
import com.fr.web.core.SessionIDInfor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Helpers of the server: whether a licence file is there.
 */
public class BaseUtils {

    /**
     * The array as JSON text, with every character beyond ASCII written as a unicode escape.
     */
    public static String jsonEncode(org.json.JSONArray array) {
        String text = array.toString();
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * The live report sessions as {name, ip, user, startTime}: the template of each; who opened it, from
     * where and when is not recorded with the session here, so those stay empty.
     */
    public static List getVisitInforFromSession() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (SessionIDInfor infor : SessionDealWith.getAllSession()) {
            JSONObject jo = new JSONObject();
            jo.put("name", infor.getBookPath());
            jo.put("ip", "");
            jo.put("user", "");
            jo.put("startTime", "");
            list.add(jo);
        }
        return list;
    }

    /**
     * When the program's code was built: the time of its jar or class folder.
     */
    public static String readBuildNO() throws IOException {
        try {
            File source = new File(BaseUtils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new Date(source.lastModified()).toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public static boolean checkLicExist() {
        return StableUtils.getBytes() != null;
    }
}
