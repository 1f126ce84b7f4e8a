package com.fr.fs.privilege.auth;

import com.fr.privilege.Authentication;

/**
 * A login to the platform (FS): the user it stands for.
 */
public class FSAuthentication extends Authentication {

    private final UserInfo userInfo;

    public FSAuthentication(UserInfo userInfo, boolean root) {
        this.userInfo = userInfo;
        setRoot(root);
        setAuthenticated(true);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public Object getPrincipal() {
        return userInfo.getUsername();
    }
}
