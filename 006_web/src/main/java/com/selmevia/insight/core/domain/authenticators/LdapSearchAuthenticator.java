/*
 * Checks a name and password by an LDAP search-and-bind, then returns the viewer's stored user or
 * a new unsaved User whose credentials come from the found entry's distinguished name. The search
 * object must be set before authenticate runs.
 */
package com.selmevia.insight.core.domain.authenticators;

import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.authenticators.ldap.LdapCredentialsMap;
import com.talrabex.insight.client.security.ldap.LDAPAuthenticationSearchImpl;

/**
 * Signs in directory users: the LDAP search binds with the password; a user known to the viewer
 * keeps its record, any other gets the credentials its entry maps to (or the default ones).
 */
public class LdapSearchAuthenticator implements Authenticator {
    private int defaultCredentialsId;
    private LDAPAuthenticationSearchImpl ldapAuthenticationSearch;
    private LdapCredentialsMap ldapSearchMap;
    private String serverName;

    @Override
    public User authenticate(String username, String password, JdbcAuthenticationDao users) {
        if (username == null || password == null || password.isEmpty()) {
            return null;
        }
        // Handed to the search so it can return the entry's distinguished name; if it is left
        // empty, no condition matches and the default credentials apply.
        StringBuffer foundDN = new StringBuffer();
        if (!ldapAuthenticationSearch.authenticate(username, password, foundDN)) {
            return null;
        }
        // A stored user wins over any mapping.
        User user = users.getUser(username);
        if (user != null) {
            return user;
        }
        // E.g. DN "CN=Ann,OU=Users,DC=ex" with condition "distinguishedName=OU=Users" mapped to
        // "7" gives credentials 7; no map or no match gives defaultCredentialsId.
        Integer mapped = ldapSearchMap == null ? null : ldapSearchMap.credentialsIdFor(foundDN.toString());
        user = new User();
        user.setUsername(username);
        user.setCredentials(users.getCredentials(mapped != null ? mapped.intValue() : defaultCredentialsId));
        return user;
    }

    public void setDefaultCredentialsId(int defaultCredentialsId) { this.defaultCredentialsId = defaultCredentialsId; }
    public void setLdapAuthenticationSearch(LDAPAuthenticationSearchImpl search) { this.ldapAuthenticationSearch = search; }
    public void setLdapSearchMap(LdapCredentialsMap ldapSearchMap) { this.ldapSearchMap = ldapSearchMap; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
}
