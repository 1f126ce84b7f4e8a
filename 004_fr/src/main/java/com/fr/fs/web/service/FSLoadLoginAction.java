/*
 * Handles cmd fs_load_login by taking the name and password from the first non-empty of several
 * parameter names and logging in through AbstractFSAuthService.dealLoginInfo. It then writes a
 * JSON status to the response. On success the reply carries the address to go on to, which is
 * fr_from or else this request's URL with op=fr_platform. The protected hooks let subclasses
 * change the check and both replies.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONObject;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The platform (FS) login: takes fsusername|username|fr_username and fspassword|password|fr_password, logs
 * in through dealLoginInfo and answers through signOnSuccess (with the address to go on to: fr_from, else the
 * platform entry) or signOnFailure.
 */
public class FSLoadLoginAction extends ActionNoSessionCMD {

    public FSLoadLoginAction() {
    }

    public String getCMD() {
        return "fs_load_login";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        // Order matters here: fsusername wins over username, which wins over fr_username. When all
        // three are empty the value is null, and dealLoginInfo then fails the login.
        String username = firstParameter(req, "fsusername", "username", "fr_username");
        String password = firstParameter(req, "fspassword", "password", "fr_password");
        PrintWriter printWriter = WebUtils.createPrintWriter(res);
        // Passes false for both the pop-up and the single-sign-on flags.
        if (dealLoginInfo(req, res, username, password, false, false)) {
            String from = WebUtils.getHTTPRequestParameter(req, "fr_from");
            if (StringUtils.isBlank(from)) {
                // For example, a login posted to /app/ReportServer?cmd=fs_load_login gives
                // /app/ReportServer?op=fr_platform, because getRequestURL leaves out the query
                // string.
                from = req.getRequestURL().toString() + "?op=fr_platform";
            }
            signOnSuccess(req, res, printWriter, from);
        } else {
            signOnFailure(req, printWriter);
        }
        // The writer is flushed and closed after either reply.
        printWriter.flush();
        printWriter.close();
    }

    protected boolean dealLoginInfo(HttpServletRequest req, HttpServletResponse res,
                                    String userName, String password,
                                    boolean isPopUpMsgDialog, boolean isSSO) throws Exception {
        return AbstractFSAuthService.dealLoginInfo(req, res, userName, password, isPopUpMsgDialog, isSSO);
    }

    protected void signOnSuccess(HttpServletRequest req, HttpServletResponse res,
                                 PrintWriter printWriter, String from) throws IOException {
        JSONObject jo = new JSONObject();
        jo.put("status", "success");
        // The from address is sent as given, without checking where it points.
        jo.put("url", from);
        printWriter.print(jo);
    }

    protected void signOnFailure(HttpServletRequest req, PrintWriter printWriter) {
        // The failure body is fixed and carries no reason, so an empty name and a wrong password
        // get the same reply.
        printWriter.print("{\"status\":\"fail\"}");
    }

    private static String firstParameter(HttpServletRequest req, String... names) {
        for (String name : names) {
            String value = WebUtils.getHTTPRequestParameter(req, name);
            // Returns the first value that passes isNotEmpty, checking the names in the order
            // given.
            if (StringUtils.isNotEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
