/*
 * Handles "ah_login" by building an Authentication, either from authorities found for the request
 * or from username and password parameters. It checks that Authentication with the configured
 * AuthenticationProvider. On success it renews the session id, records the login in the session
 * and sends the user to a target URL. The protected loginFailure and loginSuccess decide what the
 * client receives. LoginUIAction also uses isLocalTarget to drop redirect targets on other hosts.
 */
package com.fr.fs.web.service;

import com.fr.base.TemplateUtils;
import com.fr.privilege.Authentication;
import com.fr.privilege.Authority;
import com.fr.privilege.PlatformUtils;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.authentication.FreeAuthentication;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.privilege.session.BasePrivilegeLoader;
import com.fr.privilege.session.PrivilegeInfoSessionMananger;
import com.fr.stable.CodeUtils;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class LoginAction extends ActionNoSessionCMD {

    public LoginAction() {
    }

    public String getCMD() {
        return "ah_login";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        AuthenticationProvider provider = PrivilegeManager.getInstance().getAuthenticationProvider();
        PrintWriter printWriter = WebUtils.createPrintWriter(res);
        HttpSession session = req.getSession(true);

        Authentication auth = null;

        // When PlatformUtils returns any authorities, they win and credential parameters are not
        // read at all.
        Authority[] authes = PlatformUtils.createSessionAuthorities(req, res);

        if (authes.length > 0) {
            auth = new FreeAuthentication(authes);
        } else {
            // Each credential is read from its plain name first, and from its fr_ prefixed name
            // only when the first is empty.
            String username = WebUtils.getHTTPRequestParameter(req, "username");
            if (StringUtils.isEmpty(username)) {
                username = WebUtils.getHTTPRequestParameter(req, "fr_username");
            }

            String password = WebUtils.getHTTPRequestParameter(req, "password");
            if (StringUtils.isEmpty(password)) {
                password = WebUtils.getHTTPRequestParameter(req, "fr_password");
            }
            // With no username, the login falls back to a FreeAuthentication without authorities,
            // and the provider decides whether that passes.
            if (StringUtils.isEmpty(username)) {
                auth = new FreeAuthentication();
            } else {
                auth = new UsernamePasswordAuthentication(username, password);
            }
        }

        // A provider exception is handled like a rejected login, so the client gets the failure
        // JSON rather than an error page.
        try {
            boolean flag = provider.authenticate(auth);
            if (!flag) {
                loginFailure(req, printWriter);
                return;
            }
        } catch (Exception exception) {
            loginFailure(req, printWriter);
            return;
        }

        // The id changes before login data is stored, so the id used before authentication does
        // not carry into the logged-in session. The session object and its attributes are kept.
        req.changeSessionId();
        // 持有校验身份
        com.fr.privilege.Authority[] authorities = auth.getAuthorities();
        PrivilegeInfoSessionMananger.login(new BasePrivilegeLoader((String) auth.getPrincipal(),
                PlatformUtils.obtainAuthority(authorities)), req, session, res);
        session.setAttribute("fr_authentication_key", auth);
        session.setAttribute("fr_isroot", auth.isRoot());

        // The fr_from target is CJK-encoded before loginSuccess checks it.
        loginSuccess(req, res, printWriter, CodeUtils.cjkEncode(WebUtils.getHTTPRequestParameter(req, "fr_from")), auth.isRoot());
    }

    static boolean isLocalTarget(HttpServletRequest req, String url) {
        if (StringUtils.isBlank(url)) {
            return true;
        }
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '\\' || c < ' ') {
                return false;
            }
        }
        try {
            URL target = new URL(new URL(req.getRequestURL().toString()), url.trim());
            return target.getHost().equalsIgnoreCase(req.getServerName());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * 登录失败
     *
     * @param req 请求
     * @param printWriter  输出流
     */
    protected void loginFailure(HttpServletRequest req, PrintWriter printWriter) {
        // The writer is closed here, so nothing can be written after loginFailure returns.
        printWriter.print("{\"resError\":\"showError\"}");
        printWriter.flush();
        printWriter.close();
    }

    /**
     * 登录成功
     *
     * @param req 请求
     * @param res 返回
     * @param printWriter 输出流
     * @param graph 跳转地址
     * @param isRoot 是否是Root用户
     * @throws Exception 抛出异常
     */
    protected void loginSuccess(HttpServletRequest req, HttpServletResponse res, PrintWriter printWriter, String graph, boolean isRoot) throws Exception {
        // Unless the client asked for a JSON answer with __redirect__=false, a target on another
        // host becomes null, and the forward URL or the success page is used instead.
        if (!"false".equals(WebUtils.getHTTPRequestParameter(req, "__redirect__")) && !isLocalTarget(req, graph)) {
            graph = null;
        }

        // Because && binds tighter than ||, this block runs when the target is blank or the
        // platform's own fr_platform URL and a forward URL is set, or whenever the target contains
        // "ecp". Example: a blank target, a set forward URL and a root user make the target the
        // rendered forward URL, which the user is then redirected to.
        if ((StringUtils.isBlank(graph) || graph.equals(req.getRequestURL().toString() + "?op=fr_platform"))
                && StringUtils.isNotEmpty(PrivilegeManager.getInstance().getForwardUrl())
                || StringUtils.contains(graph, "ecp")) {
            // 不是Root用户
            if (!isRoot) {
                printWriter.print("{\"status\":\"success\",\"resError\":\"showError\"}");
                printWriter.flush();
                printWriter.close();
                return;
            }
            //如果有跳转的url  就服务器重定向  否则提示登录成功
            if (!StringUtils.contains(graph, "ecp")) {
                graph = TemplateUtils.render(PrivilegeManager.getInstance().getForwardUrl());
            }
        }
        // With a target, __redirect__=false returns the target in JSON, and any other value sends
        // an HTTP redirect. Without a target, the fixed login success page is written.
        if (StringUtils.isNotBlank(graph)) {
            if ("false".equals(WebUtils.getHTTPRequestParameter(req, "__redirect__"))) {
                printWriter.print("{\"status\":\"success\",\"url\":\"" + graph + "\"}");
                printWriter.flush();
                printWriter.close();
            } else {
                res.sendRedirect(graph);
            }
        } else {
            WebUtils.writeOutTemplate("/com/fr/fs/web/platform/html/loginSuc.html", res, Collections.EMPTY_MAP);
        }
    }
}
