package com.fr.web.utils;

import com.fr.stable.web.Device;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Request parameters, response writers and the HTML templates (class path resources with ${name} places).
 */
public class WebUtils {

    private static final Pattern PLACE = Pattern.compile("\\$\\{([A-Za-z0-9_.]+)\\}");

    /**
     * The parameter, or else the request attribute of that name; null when neither is there.
     */
    public static String getHTTPRequestParameter(HttpServletRequest req, String name) {
        String value = req.getParameter(name);
        if (value == null && req.getAttribute(name) != null) {
            value = req.getAttribute(name).toString();
        }
        return value;
    }

    /**
     * The kind of device the request comes from.
     */
    public static Device getDevice(HttpServletRequest req) {
        return Device.fromUserAgent(req.getHeader("User-Agent"));
    }

    /**
     * The client's address: the first of X-Forwarded-For when a proxy set it, else the remote address.
     */
    public static String getIpAddr(HttpServletRequest req) {
        String forwarded = req.getHeader("X-Forwarded-For");
        if (forwarded != null && !forwarded.trim().isEmpty()) {
            return forwarded.split(",")[0].trim();
        }
        return req.getRemoteAddr();
    }

    /**
     * Whether the address is this machine's loopback address.
     */
    public static boolean isLocalHost(String ip) {
        return "127.0.0.1".equals(ip) || "0:0:0:0:0:0:0:1".equals(ip) || "::1".equals(ip) || "localhost".equals(ip);
    }

    public static PrintWriter createPrintWriter(HttpServletResponse res) throws IOException {
        res.setCharacterEncoding("UTF-8");
        if (res.getContentType() == null) {
            res.setContentType("text/html;charset=UTF-8");
        }
        return res.getWriter();
    }

    public static void printAsString(HttpServletResponse res, String value) throws IOException {
        PrintWriter writer = createPrintWriter(res);
        writer.print(value);
        writer.flush();
        writer.close();
    }

    public static void dealWithTemplate(String resource, HttpServletResponse res) throws IOException {
        writeOutTemplate(resource, res, Collections.emptyMap());
    }

    /**
     * Writes the template with each ${name} replaced by the map's value (empty when absent).
     */
    public static void writeOutTemplate(String resource, HttpServletResponse res, Map map) throws IOException {
        String template;
        try (InputStream in = WebUtils.class.getResourceAsStream(resource)) {
            if (in == null) {
                res.sendError(HttpServletResponse.SC_NOT_FOUND, resource);
                return;
            }
            template = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = PLACE.matcher(template);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object value = map.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
        }
        m.appendTail(sb);
        printAsString(res, sb.toString());
    }
}
