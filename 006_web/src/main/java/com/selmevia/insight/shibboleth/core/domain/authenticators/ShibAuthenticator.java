package com.selmevia.insight.shibboleth.core.domain.authenticators;

import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.authenticators.Authenticator;

/**
 * Signs in users the Shibboleth identity provider has already vouched for: such sign-ins carry no
 * password (null); the viewer's record of the user is returned. Password sign-ins are left to the
 * other authenticators.
 */
public class ShibAuthenticator implements Authenticator {

    @Override
    public User authenticate(String username, String password, JdbcAuthenticationDao users) {
        if (username == null || password != null) {
            return null;
        }
        return users.getUser(username);
    }
}
