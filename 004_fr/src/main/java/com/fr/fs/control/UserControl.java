package com.fr.fs.control;

import com.fr.fs.FSConfig;
import com.fr.fs.privilege.auth.UserInfo;
import com.fr.json.JSONArray;
import com.fr.stable.StringUtils;

/**
 * What the platform knows of a user: home page and entry privileges. Users other than the root manager get
 * their entries and departments through the platform database, which this build does not hold yet.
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
     * The user's departments and company roles: none without the platform database.
     */
    public JSONArray getAllDepAndCRoleInfo(long userId) {
        return new JSONArray();
    }
}
