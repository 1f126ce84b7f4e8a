package com.fr.fs.control;

import com.fr.fs.privilege.auth.UserInfo;
import com.fr.fs.web.service.PlatformEntryService;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;

/**
 * The platform modules a user may manage. The root manager manages every module; module privileges of other
 * users are given through their roles in the platform database, which this build does not hold yet, so they
 * manage none.
 */
public class ModuleControl {

    private static final ModuleControl INSTANCE = new ModuleControl();

    public static ModuleControl getInstance() {
        return INSTANCE;
    }

    private boolean hasModulePrivilege(long userId) {
        return userId == UserInfo.ROOT_ID;
    }

    public boolean hasFSTitlePrivilege(long userId) {
        return hasModulePrivilege(userId);
    }

    public boolean hasMobileManagerPrivilege(long userId) {
        return hasModulePrivilege(userId);
    }

    public boolean hasRegisterInfoModulePrivilege(long userId) {
        return hasModulePrivilege(userId);
    }

    public boolean hasReportManagerModulePrivilege(long userId) {
        return hasModulePrivilege(userId);
    }

    /**
     * The supported modules the user may manage, as [{id}].
     */
    public JSONArray getModuleRootShowInfo(long userId) {
        JSONArray ja = new JSONArray();
        if (hasModulePrivilege(userId)) {
            for (Object id : PlatformEntryService.supportModules()) {
                JSONObject jo = new JSONObject();
                jo.put("id", id);
                ja.put(jo);
            }
        }
        return ja;
    }
}
