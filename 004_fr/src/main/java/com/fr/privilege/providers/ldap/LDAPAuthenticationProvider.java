/*
 * Checks non-root users by trying a simple bind to an LDAP server with the user name plus a suffix
 * as principal. Success of the bind is the whole check, and the context is closed at once. No
 * roles are set at login. Listing roles binds as the system user, searches the subtree under the
 * search base for entries that have the role attribute, and collects each distinct value.
 */
package com.fr.privilege.providers.ldap;

import com.fr.privilege.Authentication;
import com.fr.privilege.Authority;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.stable.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;

/**
 * Users checked by an LDAP directory (JNDI): a user passes when the directory lets it bind as
 * name + principal suffix with its password. The roles are the values of the role attribute of the entries
 * under the search base, read with the system user.
 */
public class LDAPAuthenticationProvider extends AuthenticationProvider {

    private String url;
    private String searchBase;
    private String principalSuffix;
    private String systemUsername;
    private String systemPassword;
    private String roleAttribute;
    /**
     * Default JNDI factory of the JDK's LDAP provider.
     */
    private String contextFactory = "com.sun.jndi.ldap.LdapCtxFactory";
    /**
     * Passed as the JNDI referral setting only when not null.
     */
    private String referral;

    protected boolean authenticateUser(Authentication authentication) {
        // A null or empty password fails before any bind is tried. Many LDAP servers take a simple
        // bind with a name and an empty password as an unauthenticated bind that succeeds.
        if (!(authentication instanceof UsernamePasswordAuthentication)
                || StringUtils.isEmpty(((UsernamePasswordAuthentication) authentication).getCredentials())) {
            return false;
        }
        String name = String.valueOf(authentication.getPrincipal());
        try {
            // The principal is the name followed by the suffix; for example, user1 with suffix
            // "@dom" binds as user1@dom. A null suffix adds nothing.
            DirContext ctx = open(name + (principalSuffix == null ? "" : principalSuffix),
                    ((UsernamePasswordAuthentication) authentication).getCredentials());
            ctx.close();
            return true;
        } catch (NamingException e) {
            return false;
        }
    }

    public Authority[] listAuthorities() throws NamingException {
        // Without a role attribute there is nothing to search for, so no roles are returned and no
        // connection is opened.
        if (StringUtils.isEmpty(roleAttribute)) {
            return new Authority[0];
        }
        // Binds as the system user. A null system user name opens the context with no security
        // settings.
        DirContext ctx = open(systemUsername, systemPassword);
        Set<String> roles = new LinkedHashSet<String>();
        try {
            SearchControls controls = new SearchControls();
            controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
            controls.setReturningAttributes(new String[]{roleAttribute});
            // The filter (attr=*) matches every entry that has the attribute at all; for example,
            // role attribute "memberOf" gives "(memberOf=*)". A null search base searches from the
            // context named by the URL.
            NamingEnumeration<SearchResult> results = ctx.search(searchBase == null ? "" : searchBase,
                    "(" + roleAttribute + "=*)", controls);
            while (results.hasMore()) {
                Attribute attribute = results.next().getAttributes().get(roleAttribute);
                // Each value of a multi-valued attribute is added. The set keeps one copy of each
                // role in first-seen order.
                for (int i = 0; attribute != null && i < attribute.size(); i++) {
                    roles.add(String.valueOf(attribute.get(i)));
                }
            }
        } finally {
            // Closed in finally so the system bind is released even when the search throws.
            ctx.close();
        }
        List<Authority> list = new ArrayList<Authority>();
        for (String role : roles) {
            list.add(new Authority(role));
        }
        return list.toArray(new Authority[0]);
    }

    public int uType() {
        return 1;
    }

    private DirContext open(String principal, String credentials) throws NamingException {
        Hashtable<String, String> env = new Hashtable<String, String>();
        env.put(Context.INITIAL_CONTEXT_FACTORY, contextFactory);
        env.put(Context.PROVIDER_URL, url);
        if (referral != null) {
            env.put(Context.REFERRAL, referral);
        }
        // Security properties are set only when there is a principal; otherwise the context opens
        // without a bind identity. With a principal, a null password is sent as an empty string.
        if (principal != null) {
            env.put(Context.SECURITY_AUTHENTICATION, "simple");
            env.put(Context.SECURITY_PRINCIPAL, principal);
            env.put(Context.SECURITY_CREDENTIALS, credentials == null ? "" : credentials);
        }
        return new InitialDirContext(env);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSearchBase() {
        return searchBase;
    }

    public void setSearchBase(String searchBase) {
        this.searchBase = searchBase;
    }

    public String getPrincipalSuffix() {
        return principalSuffix;
    }

    public void setPrincipalSuffix(String principalSuffix) {
        this.principalSuffix = principalSuffix;
    }

    public String getSystemUsername() {
        return systemUsername;
    }

    public void setSystemUsername(String systemUsername) {
        this.systemUsername = systemUsername;
    }

    public String getSystemPassword() {
        return systemPassword;
    }

    public void setSystemPassword(String systemPassword) {
        this.systemPassword = systemPassword;
    }

    public String getRoleAttribute() {
        return roleAttribute;
    }

    public void setRoleAttribute(String roleAttribute) {
        this.roleAttribute = roleAttribute;
    }

    public String getContextFactory() {
        return contextFactory;
    }

    public void setContextFactory(String contextFactory) {
        this.contextFactory = contextFactory;
    }

    public String getReferral() {
        return referral;
    }

    public void setReferral(String referral) {
        this.referral = referral;
    }
}
