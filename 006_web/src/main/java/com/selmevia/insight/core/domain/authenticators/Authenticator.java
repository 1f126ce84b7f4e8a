package com.selmevia.insight.core.domain.authenticators;

import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.domain.User;

/** One way of checking a sign-in; the authentication DAO asks its authenticators in turn. */
public interface Authenticator {

    /**
     * The user these credentials sign in, or null when this authenticator does not accept them.
     * The users store gives the user records and credentials.
     */
    User authenticate(String username, String password, JdbcAuthenticationDao users);
}
