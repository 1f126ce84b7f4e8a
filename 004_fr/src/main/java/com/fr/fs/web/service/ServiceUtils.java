package com.fr.fs.web.service;

import com.fr.fs.privilege.auth.FSAuthentication;
import com.fr.fs.privilege.auth.FSAuthenticationManager;
import com.fr.fs.privilege.auth.UserInfo;

import javax.servlet.http.HttpServletRequest;

/**
 * Helpers of the platform's services.
 */
public class ServiceUtils {

    /**
     * The platform id of the user logged in to the request's session; UserInfo.NO_ID without a platform login.
     */
    public static long getCurrentUserID(HttpServletRequest req) {
        FSAuthentication auth = FSAuthenticationManager.exAuth4FineServer(req);
        return auth == null ? UserInfo.NO_ID : auth.getUserInfo().getId();
    }
}
