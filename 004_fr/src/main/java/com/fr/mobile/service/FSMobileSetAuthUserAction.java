/*
 * Handles the set_auth_user command, which adds or removes one username in the mobile user
 * authorization JSON kept by FSConfig. actionCMD checks mobile manager privilege first, then calls
 * saveMobileUserAuth and writes its boolean as the success field of a JSON object.
 * saveMobileUserAuth edits the object returned by getMobileUserAuth and then writes the FSConfig
 * instance back through the current environment.
 */
package com.fr.mobile.service;

import com.fr.base.FRContext;
import com.fr.fs.FSConfig;
import com.fr.fs.control.ModuleControl;
import com.fr.fs.web.NoPrivilegeException;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSMobileSetAuthUserAction extends ActionNoSessionCMD {
    public String getCMD() {
        return "set_auth_user";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        long userID = ServiceUtils.getCurrentUserID(req);
        // The privilege check runs before the writer is created, so a caller without it gets
        // NoPrivilegeException and no JSON body from this method.
        if (!ModuleControl.getInstance().hasMobileManagerPrivilege(userID)) {
            throw new NoPrivilegeException();
        }
        PrintWriter writer = WebUtils.createPrintWriter(res);
        JSONObject result = new JSONObject();
        result.put("success", saveMobileUserAuth(req));
        writer.print(result.toString());
        writer.flush();
        writer.close();
    }

    /**
     * Returns false for a blank username, or when the limit blocks a new name; otherwise it edits
     * the map, persists the config and returns true. A limit of 0 or less means no cap. Example:
     * with limit 5 and 5 stored users, a new name returns false with nothing written, while
     * re-sending a stored name updates its fullname because has(username) is true.
     */
    private boolean saveMobileUserAuth(HttpServletRequest req) throws Exception {
        String username = WebUtils.getHTTPRequestParameter(req, "username");
        Boolean saveSuccess = false;
        if (StringUtils.isNotBlank(username)) {
            // parseBoolean treats only "true", ignoring case, as true, so a missing or other
            // remove value means add. Removing an absent name still persists and returns true.
            Boolean remove = Boolean.parseBoolean(WebUtils.getHTTPRequestParameter(req, "remove"));
            JSONObject userJson = FSConfig.getInstance().getMobileUserAuth();
            if(remove){
                userJson.remove(username);
            }else if(FSConfig.getInstance().getMobileUserAuthLimit()>0 && !userJson.has(username)
                    && userJson.length() >= FSConfig.getInstance().getMobileUserAuthLimit()){
                return false;
            }else{
                userJson.put(username, WebUtils.getHTTPRequestParameter(req, "fullname"));
            }

            FRContext.getCurrentEnv().writeResource(FSConfig.getInstance());
            saveSuccess = true;
        }
        return saveSuccess;
    }

}
