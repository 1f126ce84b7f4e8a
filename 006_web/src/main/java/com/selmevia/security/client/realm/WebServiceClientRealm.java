/*
 * Signs users in and reads their roles by asking a remote web service rather than a local store. A
 * sign-in is turned into a LunaToken and posted to the authentication URL, and the answer is
 * accepted only when it names the same user. Authorization posts just the primary principal's name
 * to the authorization URL and returns the service's answer unchanged. Both calls carry the same
 * basic-auth headers, built fresh each time from the system account. The rest template and both
 * URLs must be set before Shiro calls the realm; the remaining URLs are only stored here and
 * exposed through getters.
 */
package com.selmevia.security.client.realm;

import com.selmevia.security.LunaAuthenticationInfo;
import com.selmevia.security.LunaAuthorizationInfo;
import com.selmevia.security.LunaToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpEntity;
import org.springframework.web.client.RestTemplate;

/**
 * A realm that asks a remote authentication/authorization web service: the sign-in (LunaToken) is
 * posted to the authentication URL, the user name to the authorization URL, both with the system
 * account's basic authentication.
 */
public class WebServiceClientRealm extends AuthorizingRealm {
    /**
     * Must be set before the first sign-in; both remote calls go through it, so its request
     * factory sets their timeouts.
     */
    private RestTemplate restTemplate;
    private String authenticationWebServiceURL;
    private String authorizationWebServiceURL;
    /**
     * This URL and the three below are only held for callers; neither remote call in this class
     * uses them.
     */
    private String userInfoWebServiceURL;
    private String sslCheckURL;
    private String authorizationCacheWebServiceURL;
    private String authenticationCacheWebServiceURL;
    /**
     * System account sent as basic auth on every call; with an empty or null user name no
     * Authorization header is sent at all.
     */
    private String authUsername;
    private String authPassword;

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        // Shiro hands over only tokens this realm supports, which by default means
        // UsernamePasswordToken, so the cast holds unless the supported token class is changed.
        UsernamePasswordToken upToken = (UsernamePasswordToken) token;
        // A missing password stays null rather than becoming an empty string, and the client host
        // is forwarded to the service.
        LunaToken request = new LunaToken(upToken.getUsername(),
                upToken.getPassword() == null ? null : new String(upToken.getPassword()), upToken.getHost());
        LunaAuthenticationInfo answer = restTemplate.postForObject(authenticationWebServiceURL,
                new HttpEntity<LunaToken>(request, systemHeaders()), LunaAuthenticationInfo.class);
        // A null answer, a missing name or a different name all refuse the sign-in; the comparison
        // is case-sensitive, so asking for "Jane" and getting "jane" back is refused.
        if (answer == null || answer.getUsername() == null || !answer.getUsername().equals(upToken.getUsername())) {
            throw new IncorrectCredentialsException("Sign-in refused for " + upToken.getUsername());
        }
        // The credentials are the password that was just submitted, so the credentials matcher
        // compares the token with itself and the remote answer alone decides.
        return new LunaAuthenticationInfo(answer.getUsername(), request.getPassword(), getName());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        // A null primary principal becomes the text "null"; no password or host is sent for
        // authorization.
        LunaToken request = new LunaToken(String.valueOf(principals.getPrimaryPrincipal()), null, null);
        return restTemplate.postForObject(authorizationWebServiceURL,
                new HttpEntity<LunaToken>(request, systemHeaders()), LunaAuthorizationInfo.class);
    }

    private HttpHeaders systemHeaders() {
        HttpHeaders headers = new HttpHeaders();
        if (authUsername != null && !authUsername.isEmpty()) {
            headers.setBasicAuth(authUsername, authPassword == null ? "" : authPassword);
        }
        return headers;
    }

    public void setRestTemplate(RestTemplate restTemplate) { this.restTemplate = restTemplate; }
    public void setAuthenticationWebServiceURL(String url) { this.authenticationWebServiceURL = url; }
    public void setAuthorizationWebServiceURL(String url) { this.authorizationWebServiceURL = url; }
    public void setUserInfoWebServiceURL(String url) { this.userInfoWebServiceURL = url; }
    public String getUserInfoWebServiceURL() { return userInfoWebServiceURL; }
    public void setSslCheckURL(String sslCheckURL) { this.sslCheckURL = sslCheckURL; }
    public String getSslCheckURL() { return sslCheckURL; }
    public void setAuthorizationCacheWebServiceURL(String url) { this.authorizationCacheWebServiceURL = url; }
    public String getAuthorizationCacheWebServiceURL() { return authorizationCacheWebServiceURL; }
    public void setAuthenticationCacheWebServiceURL(String url) { this.authenticationCacheWebServiceURL = url; }
    public String getAuthenticationCacheWebServiceURL() { return authenticationCacheWebServiceURL; }
    public void setAuthUsername(String authUsername) { this.authUsername = authUsername; }
    public void setAuthPassword(String authPassword) { this.authPassword = authPassword; }
}
