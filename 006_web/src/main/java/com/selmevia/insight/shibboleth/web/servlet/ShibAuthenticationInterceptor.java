package com.selmevia.insight.shibboleth.web.servlet;

import com.selmevia.insight.web.servlet.AuthenicationInterceptor;
import com.selmevia.security.shibboleth.ShibToken;

import javax.servlet.http.HttpServletRequest;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Value;

/**
 * The authentication interceptor behind a Shibboleth service provider: a user the identity
 * provider asserts (the REMOTE_USER, or the configured request attribute the service provider sets) is signed in through
 * Shiro with a ShibToken before the usual checks run.
 */
public class ShibAuthenticationInterceptor extends AuthenicationInterceptor {

    @Value("${shib.userAttribute:eppn}")
    private String userAttribute = "eppn";

    @Override
    protected void ssoAuthentication(HttpServletRequest request) {
        String asserted = request.getRemoteUser();
        if (asserted == null) {
            Object attribute = request.getAttribute(userAttribute);
            asserted = attribute != null ? String.valueOf(attribute) : null;
        }
        Subject subject = SecurityUtils.getSubject();
        if (asserted != null && !asserted.trim().isEmpty()
                && (!subject.isAuthenticated() || !asserted.trim().equals(String.valueOf(subject.getPrincipal())))) {
            try {
                subject.login(new ShibToken(asserted.trim(), request.getRemoteAddr()));
            } catch (AuthenticationException e) {
                log.debug("Shibboleth sign-in refused for " + asserted + ": " + e.getMessage());
            }
        }
        super.ssoAuthentication(request);
    }
}
