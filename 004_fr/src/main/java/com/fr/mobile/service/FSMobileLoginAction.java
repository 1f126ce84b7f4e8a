/*
 * Handles mobile login and adds per-device approval when device binding is on in FSConfig. With
 * binding off, or for a user with no device record, it runs the standard FSLoadLoginAction login,
 * and a first successful login records that device as approved and saves the config. A user with
 * records may log in only from a saved, approved MAC address. An unknown device is stored as
 * unapproved and, like a saved unapproved one, gets {"devunsupport": true}. signOnSuccess
 * overrides the parent's success hook to write the home page URL.
 */
package com.fr.mobile.service;

import com.fr.base.FRContext;
import com.fr.fs.FSConfig;
import com.fr.fs.control.UserControl;
import com.fr.fs.mobile.FMobileDeviceInfo;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.fs.web.service.FSLoadLoginAction;
import com.fr.fs.web.service.ServiceUtils;
import com.fr.general.ComparatorUtils;
import com.fr.general.FRLogger;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Calendar;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * login 请求
 */
public class FSMobileLoginAction extends FSLoadLoginAction {
    public String getCMD() {
        return "login";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        //判断绑定设备
        if(!FSConfig.getInstance().isMobiledevbind()) {
            super.actionCMD(req, res);
        } else {
            String macaddress = WebUtils.getHTTPRequestParameter(req, "macaddress");
            String devname = WebUtils.getHTTPRequestParameter(req, "devname");
            JSONObject devInfo = FSConfig.getInstance().getMobileDevInfo();
            String username = WebUtils.getHTTPRequestParameter(req, "fsusername");
            // The account name is taken from fsusername first, and from username when that is
            // empty.
            if (StringUtils.isEmpty(username)) {
                username = WebUtils.getHTTPRequestParameter(req, "username");
            }
            if(!devInfo.has(username)) {
                super.actionCMD(req, res);
                // With no authentication after the standard login, the device is not recorded.
                if (FSAuthenticationManager.exAuth4FineServer(req) == null) {
                    return;
                }
                FMobileDeviceInfo di = new FMobileDeviceInfo(macaddress, devname, true);
                JSONArray ja = new JSONArray();
                ja.put(di);
                devInfo.put(username, ja);
                FRContext.getCurrentEnv().writeResource(FSConfig.getInstance());
            } else {
                JSONArray ja = devInfo.getJSONArray(username);
                boolean isSaved = false;
                // A MAC match marks the device as saved even when it is unapproved, so it is not
                // appended again.
                for(int i=0,len=ja.length(); i<len; i++) {
                    FMobileDeviceInfo di = (FMobileDeviceInfo)ja.get(i);
                    if(ComparatorUtils.equals(macaddress, di.getMacAddress())) {
                        isSaved = true;
                        if(di.isPassed()) {
                            super.actionCMD(req, res);
                            return;
                        }
                    }
                }
                // The new record is stored only when no MAC matched; a saved but unapproved device
                // just gets the refusal again.
                FMobileDeviceInfo di = new FMobileDeviceInfo(macaddress, devname, false);
                if(!isSaved) {
                    ja.put(di);
                    FRContext.getCurrentEnv().writeResource(FSConfig.getInstance());
                }
                PrintWriter writer = WebUtils.createPrintWriter(res);
                writer.print("{\"devunsupport\" : true}");
                writer.flush();
                writer.close();
            }
        }
    }

    @Override
    protected void signOnSuccess(HttpServletRequest req, HttpServletResponse res, PrintWriter writer, String sessionIDInfo) throws IOException {
        JSONObject jo = null;
        try {
            long userID = ServiceUtils.getCurrentUserID(req);
            jo = getFSParaMap(req, userID);
        } catch (Exception e){
            // On failure only the message is logged and jo stays null, so PrintWriter writes the
            // text null.
            FRLogger.getLogger().error(e.getMessage());
        }
        writer.print(jo);
    }

    protected JSONObject getFSParaMap(HttpServletRequest request, long userID) throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("homePageUrl", UserControl.getInstance().getHomePageURL(userID, true, getCheckTimestamp(request)));
        return jo;
    }

    protected String getCheckTimestamp(HttpServletRequest request) {
        // The current time's text is used as both the session attribute key and its value, and is
        // handed to getHomePageURL as the check token.
        String time = Calendar.getInstance().getTime().toString();
        request.getSession().setAttribute(time, time);
        // With notchecked true, the attribute is still stored in the session but an empty token is
        // returned.
        if (Boolean.valueOf(WebUtils.getHTTPRequestParameter(request, "notchecked"))) {
            time = "";
        }
        return time;
    }

}
