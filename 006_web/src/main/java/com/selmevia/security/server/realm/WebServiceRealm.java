/*
 * Signs users in through the InsightFacade and builds their roles and permissions from two SQL
 * tables. A successful sign-in yields principals holding the user name first and the User object
 * second. Authorization later reads that user name back as the primary principal.
 * getCredentialsAuthenticationInfo rebuilds the same principals for an already signed-in name
 * without checking a password, first from the store and then from the current subject. Subclasses
 * reuse principals() so their sign-ins look the same to authorization.
 */
package com.selmevia.security.server.realm;

import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.security.CredentialsAuthenticationInfo;
import com.selmevia.security.IpAddressUsernamePasswordToken;
import com.selmevia.security.LunaAuthorizationInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.apache.shiro.subject.SimplePrincipalCollection;

/**
 * The viewer's own realm: signs users in through the facade (its authenticators: local users,
 * LDAP, Shibboleth) and reads their roles (USERROLES) and the roles' permissions (ROLEPERMISSIONS)
 * from the data source.
 */
public class WebServiceRealm extends AuthorizingRealm {
    private DataSource dataSource;
    private InsightFacade insight;

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        UsernamePasswordToken upToken = (UsernamePasswordToken) token;
        // A missing password is sent to the facade as an empty string, not null.
        String password = upToken.getPassword() == null ? "" : new String(upToken.getPassword());
        User user = insight.authenticate(upToken.getUsername(), password);
        if (user == null) {
            throw new IncorrectCredentialsException("Sign-in refused for " + upToken.getUsername());
        }
        // The token's own credentials are returned, so the credentials matcher compares the token
        // with itself and only the facade's check decides.
        return new CredentialsAuthenticationInfo(user, principals(user), upToken.getCredentials());
    }

    /** The user name (primary principal) followed by the signed-in user itself. */
    protected PrincipalCollection principals(User user) {
        // The user name goes first because doGetAuthorizationInfo reads the primary principal as
        // the name for its role query.
        SimplePrincipalCollection principals = new SimplePrincipalCollection(user.getUsername(), getName());
        principals.add(user, getName());
        return principals;
    }

    /**
     * The account of an already signed-in user name, without checking a password: the stored user,
     * else (a directory user the store does not hold) the user the current subject signed in as;
     * null if neither.
     */
    public CredentialsAuthenticationInfo getCredentialsAuthenticationInfo(IpAddressUsernamePasswordToken token) {
        // The store is asked first; the current subject's User is used only when its name equals
        // the token's exactly (case-sensitive).
        User user = insight.getUser(token.getUsername());
        if (user == null) {
            // SecurityUtils.getSubject needs a SecurityManager bound to the thread or set
            // statically, or Shiro throws.
            PrincipalCollection current = SecurityUtils.getSubject().getPrincipals();
            User signedIn = current == null ? null : current.oneByType(User.class);
            user = signedIn != null && token.getUsername().equals(signedIn.getUsername()) ? signedIn : null;
        }
        // Credentials are null because no password was checked; a null result lets
        // LunaWebSecurityManager try its next realm.
        return user == null ? null : new CredentialsAuthenticationInfo(user, principals(user), null);
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        String username = String.valueOf(principals.getPrimaryPrincipal());
        // Linked sets keep the row order and drop duplicates, so a permission granted by two roles
        // appears once.
        Set<String> roles = new LinkedHashSet<String>();
        Set<String> permissions = new LinkedHashSet<String>();
        // Both statements share one connection, and try-with-resources closes them and the
        // connection even when a query fails.
        try (Connection connection = dataSource.getConnection();
             PreparedStatement roleQuery = connection.prepareStatement(
                     "SELECT r.ROLENAME FROM USERROLES r JOIN USERS u ON u.ID = r.USERID WHERE u.USERNAME = ?");
             PreparedStatement permissionQuery = connection.prepareStatement(
                     "SELECT PERMISSION FROM ROLEPERMISSIONS WHERE ROLENAME = ?")) {
            roleQuery.setString(1, username);
            try (ResultSet rs = roleQuery.executeQuery()) {
                while (rs.next()) {
                    roles.add(rs.getString(1));
                }
            }
            // One permission query runs per role, reusing the prepared statement: three roles cost
            // four queries in all.
            for (String role : roles) {
                permissionQuery.setString(1, role);
                try (ResultSet rs = permissionQuery.executeQuery()) {
                    while (rs.next()) {
                        permissions.add(rs.getString(1));
                    }
                }
            }
        } catch (SQLException e) {
            // An SQL failure during authorization is reported as an AuthenticationException that
            // carries the cause.
            throw new AuthenticationException("Could not read the roles of " + username, e);
        }
        // A role with no ROLEPERMISSIONS rows is still granted, just with no permissions.
        return new LunaAuthorizationInfo(roles, permissions);
    }

    public void setDataSource(DataSource dataSource) { this.dataSource = dataSource; }
    public InsightFacade getInsight() { return insight; }
    public void setInsight(InsightFacade insight) { this.insight = insight; }
}
