/*
 * Answers the "sso" command and writes single sign-on results as a JSONP call. The function name
 * comes from the "callback" request parameter. Before either value is placed in the script text,
 * callbackName filters the callback name and jsonString escapes the redirect URL.
 */
package com.fr.fs.web.service;

import com.fr.general.VT4FR;
import com.fr.stable.StableUtils;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSSingleSignOnAction extends FSLoadLoginAction {

    public FSSingleSignOnAction() {
    }

    public String getCMD() {
        return "sso";
    }

    protected boolean dealLoginInfo(HttpServletRequest req, HttpServletResponse res,
            String userName, String password,
            boolean isPopUpMsgDialog, boolean isSSO) throws Exception {
        // If the license or module check fails, the popup-message flag is forced to true.
        // Otherwise the caller's value is passed through unchanged.
        boolean isSupport = VT4FR.isLicAvailable(StableUtils.getBytes()) && VT4FR.FS_BI.support();
        if (!isSupport) {
            return AbstractFSAuthService.dealLoginInfo(req, res, userName, password, true, isSSO);
        }
        return AbstractFSAuthService.dealLoginInfo(req, res, userName, password, isPopUpMsgDialog, isSSO);
    }

    protected void signOnSuccess(HttpServletRequest req, HttpServletResponse res,
            PrintWriter printWriter, String from) throws IOException {
        // Example: callback "cb" and from "/a" produce cb({"status" : "success","url" : "/a"}).
        String callback = callbackName(WebUtils.getHTTPRequestParameter(req, "callback"));
        printWriter.println(callback + "("
                + "{\"status\" : \"success\","
                + "\"url\" : \"" + jsonString(from) + "\"" + "}"
                + ")");
    }

    protected void signOnFailure(HttpServletRequest req, PrintWriter printWriter) {
        String callback = callbackName(WebUtils.getHTTPRequestParameter(req, "callback"));
        printWriter.println( callback + "("
                + "{\"status\" : \"fail\"}"
                + ")");
    }

    /**
     * Keeps only letters, digits, '_', '$' and '.', so "cb(1);x" becomes "cb1x". A null parameter
     * becomes the text "null" through String.valueOf. A name with no allowed characters becomes
     * empty.
     */
    private static String callbackName(String callback) {
        String name = String.valueOf(callback);
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isLetterOrDigit(c) || c == '_' || c == '$' || c == '.') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String jsonString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
