package com.selmevia.security.shibboleth.server.realm;

import com.selmevia.insight.core.domain.User;
import com.selmevia.security.CredentialsAuthenticationInfo;
import com.selmevia.security.server.realm.WebServiceRealm;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.UnknownAccountException;

/**
 * The realm for Shibboleth sign-ins (ShibToken): the identity provider has checked the user, so
 * the facade's authenticators are asked without a password; roles come as in the viewer's realm.
 */
public class ShibWebServiceRealm extends WebServiceRealm {

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        String username = String.valueOf(token.getPrincipal());
        User user = getInsight().authenticate(username, null);
        if (user == null) {
            throw new UnknownAccountException("No Shibboleth account for " + username);
        }
        return new CredentialsAuthenticationInfo(user, principals(user), token.getCredentials());
    }
}
