/*
 * Routes each request by its op parameter to the Service registered for it in a shared static map,
 * answering 404 for an unknown or absent op.
 */
package com.fr.web.core;

import com.fr.stable.fun.Service;
import com.fr.web.utils.WebUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Holds the registered services by op and hands each request "?op=…&sessionID=…" to its service.
 */
public class ReportDispatcher {

    private static final Map<String, Service> SERVICES = new ConcurrentHashMap<String, Service>();

    public static void registerGroupService(Service[] services) {
        for (Service service : services) {
            // Ops are keyed in lower case, so lookups ignore case; a service registered later
            // under the same op replaces the earlier one.
            SERVICES.put(service.actionOP().toLowerCase(), service);
        }
    }

    public static void dispatch(HttpServletRequest req, HttpServletResponse res) throws Exception {
        String op = WebUtils.getHTTPRequestParameter(req, "op");
        Service service = op == null ? null : SERVICES.get(op.toLowerCase());
        if (service == null) {
            // A request without op reports "op null".
            res.sendError(HttpServletResponse.SC_NOT_FOUND, "op " + op);
            return;
        }
        // The service gets op as the request sent it, not lower-cased, and a sessionID that is
        // null when the parameter is absent.
        service.process(req, res, op, WebUtils.getHTTPRequestParameter(req, "sessionID"));
    }
}
