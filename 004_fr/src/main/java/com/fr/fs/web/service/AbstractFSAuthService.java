package com.fr.fs.web.service;

import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.UserInfo;
import com.fr.privilege.Authentication;
import com.fr.privilege.PlatformUtils;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.authentication.AuthenticationFactory;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.session.BasePrivilegeLoader;
import com.fr.privilege.session.PrivilegeInfoSessionMananger;
import com.fr.stable.StringUtils;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base of the platform's (FS) services: the platform login of a session. A platform login keeps the user in
 * the session under fr_fs_auth_key (the FSAuthentication) and fr_username.
 */
public abstract class AbstractFSAuthService extends NoSessionIDService {

    public static final String USERNAME_KEY = "fr_username";

    /**
     * Logs the user in to the platform when the name and password pass the authentication provider; a login
     * that fails leaves the session with no platform login.
     * isPopUpMsgDialog and isSSO tell how the login was asked for; they do not change the check.
     */
    public static boolean dealLoginInfo(HttpServletRequest req, HttpServletResponse res, String userName, String password,
                                        boolean isPopUpMsgDialog, boolean isSSO) throws Exception {
        HttpSession earlier = req.getSession(false);
        if (earlier != null) {
            // the session's earlier platform login ends here, so a failed login leaves none behind
            earlier.removeAttribute(AuthenticationFactory.FS_AUTHENTICATION_KEY);
            earlier.removeAttribute(USERNAME_KEY);
        }
        if (StringUtils.isEmpty(userName)) {
            return false;
        }
        Authentication auth = new UsernamePasswordAuthentication(userName, password);
        if (!PrivilegeManager.getInstance().getAuthenticationProvider().authenticate(auth)) {
            return false;
        }
        if (earlier != null) {
            req.changeSessionId();
        }
        HttpSession session = req.getSession(true);
        PrivilegeInfoSessionMananger.login(new BasePrivilegeLoader(userName,
                PlatformUtils.obtainAuthority(auth.getAuthorities())), req, session, res);
        setFSLogin(session, userName, auth.isRoot());
        return true;
    }

    /**
     * Takes up again, in this session, the login the request's cookie names.
     */
    protected void dealCookie(HttpServletRequest req, HttpServletResponse res) {
        BasePrivilegeLoader loader = PrivilegeInfoSessionMananger.getLoader(req);
        if (loader == null || StringUtils.isEmpty(loader.getUsername())) {
            return;
        }
        String name = loader.getUsername();
        setFSLogin(req.getSession(true), name, name.equals(PrivilegeManager.getInstance().getRootManagerName()));
    }

    private static void setFSLogin(HttpSession session, String userName, boolean root) {
        UserInfo userInfo = new UserInfo(root ? UserInfo.ROOT_ID : UserInfo.NO_ID, userName);
        session.setAttribute(AuthenticationFactory.FS_AUTHENTICATION_KEY, new FSAuthentication(userInfo, root));
        session.setAttribute(USERNAME_KEY, userName);
    }
}
