/*
 * Spring MVC interceptor that keeps the session's authenticated entity current around each handler
 * and sends callers who lack a signed-in User to the login page. preHandle first registers the
 * request with SessionManager. It then syncs an already authenticated Shiro subject into the
 * session, runs IP-range authentication and checks the path against the login-required URL
 * fragments. postHandle repeats the IP and URL checks and forces login when an IP-range entity has
 * no collections in context. login forwards to the configured login URL and sets a request
 * attribute, which stops later checks from forwarding again and makes postHandle clear the
 * handler's view.
 */
package com.selmevia.insight.web.servlet;

import com.selmevia.insight.core.MessageManager;
import com.selmevia.insight.core.domain.Authenticable;
import com.selmevia.insight.core.domain.IpRange;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.domain.MediaGroup;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.ParameterManager;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.WebMessageManager;
import com.selmevia.insight.web.utils.InsightWebUtils;
import com.selmevia.security.CredentialsAuthenticationInfo;
import com.selmevia.security.IpAddressUsernamePasswordToken;
import com.selmevia.security.mgt.LunaWebSecurityManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.ListUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

@Component
public class AuthenicationInterceptor implements HandlerInterceptor {

    /**
     * Request attribute key that login sets just before forwarding; login, hasCollections and
     * postHandle read it, so a request is forwarded to login at most once.
     */
    private final static String LOGIN_FORWARD_IN_PROGRESS = "AuthenicationInterceptor.LOGIN_FORWARD_IN_PROGRESS";

    /**
     * Set once, on the first IP authentication attempt, after the staticResourcePath system
     * property is written; this single field is shared by every request the bean handles.
     */
    protected boolean systemIntialized = false;

    @Autowired
    protected InsightFacade insight;

    /**
     * Spring splits the comma-separated default into an array; each entry is matched as a
     * substring of the path info, so "/user/" also matches "/admin/user/edit".
     */
    @Value("${authenticationInterceptor.loginRequiredUrls:/user/,/presentations/create,/myMedia/,/view/myMedia,/token}")
    protected String[] loginRequiredUrls;

    protected Log log = LogFactory.getLog(getClass());


    public AuthenicationInterceptor() {

    }

    public void setLoginRequiredUrls(String[] loginRequiredUrls) {
        this.loginRequiredUrls = loginRequiredUrls;
    }

    public void setInsight(InsightFacade insight) {
        this.insight = insight;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // SessionManager gets the request first because every later step reads or writes session
        // state through it.
        SessionManager.setApplicationContext(request);
        // Single sign-on runs before the URL check, so a User it posts into the session already
        // counts as signed in when authenticateByIp decides whether login is required.
        ssoAuthentication(request);
        if (log.isDebugEnabled()) {
            printHeaders(request);
        }
        // False stops the handler chain; authenticateByIp returns false only after it has
        // forwarded to login.
        return authenticateByIp(request, response);
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView mv) throws Exception {
        // Once the response is committed nothing more can be forwarded, so all checks are skipped.
        if (response.isCommitted()) {
            return;
        }
        SessionManager.setApplicationContext(request);
        // IP authentication and the login-required URL check run again after the handler; the
        // boolean result is ignored here.
        authenticateByIp(request, response);
        hasCollections(request, response);
        // The login page has been rendered by the forward, so the handler's view is dropped.
        if (mv != null && Boolean.TRUE.equals(request.getAttribute(LOGIN_FORWARD_IN_PROGRESS))) {
            mv.clear();
        }
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception exception) throws Exception {

    }

    /**
     * Brings the session entity in line with the Shiro subject. An IpRange entity has its
     * credentials id copied into the Shiro session. For an authenticated subject whose session
     * User has the same authorized collection ids as the User freshly loaded by username, only
     * that user's media collections are reloaded; otherwise the entity is rebuilt through the
     * security manager and passed to SessionManager.postLogin. Every exception is caught and
     * logged, so a failure here never stops the request.
     */
    protected void ssoAuthentication(HttpServletRequest request) {
        try {
            Subject subject = SecurityUtils.getSubject();

            Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
            if (authenticable instanceof IpRange) {
                Session session = subject.getSession();
                IpRange ip = (IpRange) authenticable;
                session.setAttribute("IPRANGE_DEFAULT_CREDENTIAL_ID", ip.getCredentialsId());
            }
            log.debug("(authenticable instanceof User) =  " + (authenticable instanceof User));
            log.debug("subject.isAuthenticated()? " + subject.isAuthenticated());

            if (subject.isAuthenticated()) {
                boolean isDiff = false;
                if (authenticable instanceof User) {
                    User u = (User) authenticable;
                    User latestUserObj = insight.getUser(u.getUsername());
                    List<String> authorizedIds = u.getCredentials().getAuthorizedCollectionIds();
                    List<String> currentAuthorizedIds = latestUserObj.getCredentials().getAuthorizedCollectionIds();
                    // The two subtractions make the comparison order-insensitive in both
                    // directions: session ids [a,b] and current ids [b,c] leave [a], so isDiff is
                    // true; [a,b] against [b,a] leaves two empty lists and isDiff stays false.
                    if (ListUtils.subtract(authorizedIds, currentAuthorizedIds).size() != 0
                            || ListUtils.subtract(currentAuthorizedIds, authorizedIds).size() != 0
                            ) {
                        isDiff = true;
                    }
                }
                if ((authenticable instanceof User) && isDiff == false) {
                    if (authenticable instanceof User) {
                        User user = (User) authenticable;
                        List<MediaCollection> oldList = user.getMediaCollections();

                        ArrayList<MediaCollection> newList = new ArrayList<MediaCollection>();
                        // A null collection list is left as it is; otherwise each collection is
                        // replaced by a copy loaded by its id, in the same order.
                        if (oldList != null) {
                            for (MediaCollection mc : oldList) {
                                newList.add(insight.getMediaCollection(mc.getId()));
                            }
                            user.setMediaCollections(newList);
                        }
                    }
                } else {

                    // Reached when the ids differ, or when the subject is authenticated but the
                    // session entity is not a User (an IpRange or null). The principal and the
                    // remote address are then resolved into a fresh authenticable.
                    LunaWebSecurityManager manager = (LunaWebSecurityManager) SecurityUtils.getSecurityManager();

                    IpAddressUsernamePasswordToken token = new IpAddressUsernamePasswordToken(subject.getPrincipal().toString(), request.getRemoteAddr());
                    CredentialsAuthenticationInfo authc = manager.getCredentialsAuthenticationInfo(token);
                    authenticable = authc.getAauthenticable();
                    log.debug("authenticable user = " + (authenticable instanceof User));

                    if (authenticable instanceof User) {
                        User user = (User) authenticable;
                        if (user != null) {
                            MediaGroup mg = insight.getMediaGroup(user.getDefaultGroupId(), user);
                            List<MediaGroup> mgs = insight.getMediaGroups(user);
                            // The session gets the user's default group together with all groups
                            // visible to that user.
                            SessionManager.postLogin(request, user, mg, mgs);
                        }
                    }
                }
            }
        } catch (UnknownAccountException ex) {
            log.debug(ex.getMessage());
        } catch (IncorrectCredentialsException ex) {
            ex.printStackTrace();
            log.debug(ex.getMessage());

        } catch (Exception ex) {
            ex.printStackTrace();
            log.debug(ex.getMessage());
        }
    }


    /**
     * Stores the IpRange matching the remote address as the session entity. This happens only when
     * the session has no entity, or when the session is new and its entity is not a User, so a
     * user signed in by single sign-on in this request is not replaced.
     */
    protected void authenticateIpRange(HttpServletRequest request) {
        log.debug("authenticated entity = " + SessionManager.getAuthenticatedEntity(request));
        log.debug("new session = " + request.getSession().isNew());

        // Runs IP authentication when the session has no entity yet, or has just been created and
        // holds no User (one signed in by single sign-on in this request stays signed in).
        if (SessionManager.getAuthenticatedEntity(request) == null
                || (request.getSession().isNew() && !(SessionManager.getAuthenticatedEntity(request) instanceof User))) {

            // On the first call, records the web application's real root path in a system
            // property.
            if (!systemIntialized) {
                System.setProperty("staticResourcePath", request.getSession().getServletContext().getRealPath("/"));
                systemIntialized = true;
            }
            // A null result, meaning no range matched, leaves the session entity unchanged and the
            // request continues without one.
            IpRange ipRange = (IpRange) insight.authenticate(request.getRemoteAddr());
            if (ipRange != null) {
                SessionManager.setAuthenticatedEntity(request, ipRange);
            }
        }
    }

    protected boolean authenticateByIp(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {


        authenticateIpRange(request);

        SessionManager.getCollectionsInContext(request);

        // A signed-in User skips the URL check, and a null list disables it.
        if (loginRequiredUrls != null && !(SessionManager.getAuthenticatedEntity(request) instanceof User)) {
            // Missing path info counts as "/", which contains none of the default entries, so the
            // root never requires login.
            String currentUrl = "/";
            if (request.getPathInfo() != null) {
                currentUrl = request.getPathInfo().toString();
            }
            // The first matching entry decides; for example, "/myMedia/123" contains "/myMedia/"
            // and is forwarded to login.
            for (String url : loginRequiredUrls) {

                if (currentUrl.contains(url)) {
                    log.debug("login = " + url);
                    login(request, response);
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns whether the session has any collections in context. The login and register pages
     * always pass, and a request already forwarded to login returns false without further checks.
     */
    protected boolean hasCollections(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {
        String currentUrl = "/";
        if (request.getPathInfo() != null) {
            currentUrl = request.getPathInfo().toString();
        }
        log.debug("currentUrl: " + currentUrl);

        if (currentUrl.contains("/login") || currentUrl.contains("/register")) {
            return true;
        }

        if (Boolean.TRUE.equals(request.getAttribute(LOGIN_FORWARD_IN_PROGRESS))) {
            return false;
        }

        Authenticable authenticable = SessionManager.getAuthenticatedEntity(request);
        List<MediaCollection> mcs = SessionManager.getCollectionsInContext(request);

        // With no collections, login is forced only for a non-User entity and only when the
        // running object is exactly this class, not a subclass; a null entity just yields false.
        if (mcs.size() == 0) {
            if (authenticable != null &&
                    AuthenicationInterceptor.class.equals(this.getClass()) &&
                    !(authenticable instanceof User)) {
                //if there are no collections, then force login
                login(request, response);
            }
            return false;
        }
        return true;
    }

    /**
     * Forwards to the servlet path plus the localized LOGIN_URL message, after storing the current
     * URL as the returnUrl attribute. A committed response or a second call for the same request
     * does nothing.
     */
    protected void login(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        if (response.isCommitted()) {
            return;
        }
        if (Boolean.TRUE.equals(request.getAttribute(LOGIN_FORWARD_IN_PROGRESS))) {
            return;
        }
        request.setAttribute(ParameterManager.ParamNames.returnUrl.toString(), InsightWebUtils.getRequestUrl(request));

        String loginUrl = request.getServletPath() + WebMessageManager.getMessage(MessageManager.MessageKeys.LOGIN_URL, request);
        log.debug("login(..) loginUrl = " + loginUrl);
        // The flag is set before the forward, so checks that run during the forward and
        // afterwards, including postHandle's, already see it.
        request.setAttribute(LOGIN_FORWARD_IN_PROGRESS, Boolean.TRUE);

        request.getRequestDispatcher(loginUrl).forward(request, response);
    }

    /**
     * Debug dump of the request. The values of authorization and cookie headers are replaced with
     * a marker so they never reach the log, while attribute values are logged as they are.
     */
    void printHeaders(HttpServletRequest request) {
        Enumeration<String> headers = request.getHeaderNames();
        while (headers.hasMoreElements()) {
            String header = headers.nextElement();
            if ("Authorization".equalsIgnoreCase(header)
                    || "Proxy-Authorization".equalsIgnoreCase(header)
                    || "Cookie".equalsIgnoreCase(header)) {
                log.debug("auth HEADER: " + header + " - [REDACTED]");
            } else {
                log.debug("auth HEADER: " + header + " - " + request.getHeader(header));
            }
        }
        Enumeration<String> attrs = request.getAttributeNames();

        while (attrs.hasMoreElements()) {
            String attr = attrs.nextElement();
            log.debug("auth ATTRIBUTE: " + attr + " - " + request.getAttribute(attr));
        }
    }
}
