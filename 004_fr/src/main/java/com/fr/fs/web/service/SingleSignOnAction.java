/*
 * Reuses LoginAction's login and replaces only its two reply hooks, each writing a JSONP call to
 * the filtered callback name. Failure sends status fail; success sends status success with the
 * graph as url. Both hooks flush and close the writer.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONObject;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The login of ah_login asked for from another site: answered as JSONP, callback({"status":...}).
 */
public class SingleSignOnAction extends LoginAction {

    public SingleSignOnAction() {
    }

    public String getCMD() {
        return "ah_sso";
    }

    protected void loginFailure(HttpServletRequest req, PrintWriter printWriter) {
        printWriter.print(callback(req) + "({\"status\":\"fail\"})");
        printWriter.flush();
        printWriter.close();
    }

    protected void loginSuccess(HttpServletRequest req, HttpServletResponse res, PrintWriter printWriter, String graph, boolean isRoot) throws Exception {
        JSONObject jo = new JSONObject();
        jo.put("status", "success");
        // A null graph becomes an empty url, so the JSON always has the key.
        jo.put("url", graph == null ? "" : graph);
        printWriter.print(callback(req) + "(" + jo + ")");
        printWriter.flush();
        printWriter.close();
    }

    /**
     * The callback parameter with only the characters a script name may hold.
     */
    static String callback(HttpServletRequest req) {
        String name = String.valueOf(WebUtils.getHTTPRequestParameter(req, "callback"));
        // Every character other than letters, digits, underscore, dollar and dot is removed. For
        // example, alert(1) becomes alert1, and a null param value becomes the name null.
        return name.replaceAll("[^A-Za-z0-9_$.]", "");
    }
}
