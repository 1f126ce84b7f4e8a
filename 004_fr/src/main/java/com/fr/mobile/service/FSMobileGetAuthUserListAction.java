/*
 * Returns the mobile-authorized users whose account name or display name contains a keyword, as a
 * JSON array sorted by account name. It checks that the caller holds the mobile manager privilege
 * and walks the username-to-realname map from FSConfig. Each match is wrapped in an object with
 * username, realname and a running id, and the sorted array is written to the response.
 */
package com.fr.mobile.service;

import com.fr.fs.FSConfig;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 根据关键字搜索用户列表(包括账号和昵称)
 */
public class FSMobileGetAuthUserListAction extends ActionNoSessionCMD {
    public String getCMD() {
        return "get_auth_user_list";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        List<JSONObject> nameList = new ArrayList<JSONObject>();
        long curUserID = ServiceUtils.getCurrentUserID(req);
        // Callers without the mobile manager privilege get NoPrivilegeException before any user
        // data is read.
        if(!ModuleControl.getInstance().hasMobileManagerPrivilege(curUserID)) {
            throw new NoPrivilegeException();
        }

        String keyword = WebUtils.getHTTPRequestParameter(req, "keyword");
        // A missing keyword becomes the empty string, which every name contains, so all authorized
        // users are returned.
        if(keyword == null) {
            keyword = "";
        }
        long i = 0;
        JSONObject auth = FSConfig.getInstance().getMobileUserAuth();
        Iterator iter = auth.keys();
        while(iter.hasNext()) {
            JSONObject obj = new JSONObject();
            String username = (String)iter.next();
            obj.put("username", username);
            obj.put("realname", auth.get(username));
            if(isKeywordInUserInfo(obj, keyword)) {
                // Ids count matches in map iteration order and are set before sorting, so after
                // the sort they need not run 1, 2, 3 down the array.
                i++;
                obj.put("id", i);
                nameList.add(obj);
            }
        }
        Collections.sort(nameList, new AuthUserComparator());
        JSONArray array = new JSONArray();
        for (JSONObject dbi : nameList) {
            array.put(dbi);
        }
        PrintWriter writer = WebUtils.createPrintWriter(res);
        writer.print(array.toString());
        writer.flush();
        writer.close();
    }

    private boolean isKeywordInUserInfo(JSONObject dbi, String keyword) {
        if(containsNoCase(dbi.optString("username", ""), keyword)) {
            return true;
        } else if(containsNoCase(dbi.optString("realname", ""), keyword)) {
            return true;
        }
        return false;
    }

    private boolean containsNoCase(String str, String keyword) {
        // Both sides are upper-cased, so keyword "ann" matches username "Anna" or realname
        // "JOANNA".
        return str.toUpperCase().contains(keyword.toUpperCase());
    }

    class AuthUserComparator implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject o1, JSONObject o2) {
            try {
                // A missing username makes the comparator treat the pair as equal instead of
                // failing the whole sort.
                return o1.getString("username").compareTo(o2.getString("username"));
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
