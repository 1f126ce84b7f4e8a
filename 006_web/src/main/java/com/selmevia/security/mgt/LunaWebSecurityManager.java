package com.selmevia.security.mgt;

import com.selmevia.security.CredentialsAuthenticationInfo;
import com.selmevia.security.IpAddressUsernamePasswordToken;
import com.selmevia.security.server.realm.WebServiceRealm;

import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.web.mgt.DefaultWebSecurityManager;

/** The web security manager that can also reload a signed-in account's entity from its realm. */
public class LunaWebSecurityManager extends DefaultWebSecurityManager {

    /** The account behind the token's user name, from the first realm of the viewer's store that knows it. */
    public CredentialsAuthenticationInfo getCredentialsAuthenticationInfo(IpAddressUsernamePasswordToken token) {
        if (getRealms() != null) {
            for (Realm realm : getRealms()) {
                if (realm instanceof WebServiceRealm && realm.supports(token)) {
                    CredentialsAuthenticationInfo info = ((WebServiceRealm) realm).getCredentialsAuthenticationInfo(token);
                    if (info != null) {
                        return info;
                    }
                }
            }
        }
        throw new UnknownAccountException("No account for " + token.getUsername());
    }
}
