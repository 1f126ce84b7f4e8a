package com.fr.fs.control;

import com.fr.fs.FSConfig;
import com.fr.fs.base.entity.CompanyRole;
import com.fr.fs.base.entity.CustomRole;
import com.fr.fs.privilege.auth.UserInfo;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;

/**
 * What the platform knows of a user: home page and entry privileges. Users other than the root manager get
 * their entries and departments through the platform's user tables, which this build does not hold yet.
 */
public class UserControl {

    private static final UserControl INSTANCE = new UserControl();

    public static UserControl getInstance() {
        return INSTANCE;
    }

    /**
     * The home page set for the platform, with the check stamp (fr_check) when one is given.
     */
    public String getHomePageURL(long userId, boolean mobile, String checkTimestamp) {
        String url = FSConfig.getInstance().getHomePageURL();
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(checkTimestamp)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "fr_check=" + java.net.URLEncoder.encode(checkTimestamp,
                java.nio.charset.StandardCharsets.UTF_8);
    }

    public boolean hasEntryPrivilege(long userId, int entryType, long entryId) {
        return userId == UserInfo.ROOT_ID;
    }

    /**
     * The departments and custom roles the user may edit, as [{id, departmentid}|{id, text}]: the root manager
     * edits all the platform database holds; other users' departments are not read yet.
     */
    public JSONArray getAllDepAndCRoleInfo(long userId) throws Exception {
        JSONArray ja = new JSONArray();
        if (userId != UserInfo.ROOT_ID) {
            return ja;
        }
        for (CompanyRole role : CompanyRoleControl.getInstance().getAllCompanyRole()) {
            JSONObject jo = new JSONObject();
            jo.put("id", role.getId());
            jo.put("departmentid", role.getDepartmentId());
            ja.put(jo);
        }
        for (CustomRole role : CustomRoleControl.getInstance().getAllCustomRole()) {
            JSONObject jo = new JSONObject();
            jo.put("id", role.getId());
            jo.put("text", role.getRolename());
            ja.put(jo);
        }
        return ja;
    }
}
