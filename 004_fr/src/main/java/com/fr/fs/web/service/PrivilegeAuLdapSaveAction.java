/*
 * Builds a new LDAP provider from the request params, installs it in PrivilegeManager, writes the
 * manager through the current environment, then replies with a success JSON object. The old
 * provider is read before setAuthenticationProvider replaces it.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.privilege.providers.ldap.LDAPAuthenticationProvider;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks users through an LDAP directory from now on (params url, searchBase, suffix, sysName, sysPassword,
 * authen, context, referral, as the LDAP settings form has them; an empty sysPassword keeps the one set) and
 * keeps the privilege settings.
 */
public class PrivilegeAuLdapSaveAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "pe_au_ldap_save";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        LDAPAuthenticationProvider provider = new LDAPAuthenticationProvider();
        provider.setUrl(WebUtils.getHTTPRequestParameter(req, "url"));
        provider.setSearchBase(WebUtils.getHTTPRequestParameter(req, "searchBase"));
        provider.setPrincipalSuffix(WebUtils.getHTTPRequestParameter(req, "suffix"));
        provider.setSystemUsername(WebUtils.getHTTPRequestParameter(req, "sysName"));
        String sysPassword = WebUtils.getHTTPRequestParameter(req, "sysPassword");
        // The current provider must be read before the new one is installed. If sysPassword is
        // empty and the current provider is LDAP, its system password is carried over. With any
        // other current provider, the empty value is set as it is.
        AuthenticationProvider current = PrivilegeManager.getInstance().getAuthenticationProvider();
        if (StringUtils.isEmpty(sysPassword) && current instanceof LDAPAuthenticationProvider) {
            sysPassword = ((LDAPAuthenticationProvider) current).getSystemPassword();
        }
        provider.setSystemPassword(sysPassword);
        provider.setRoleAttribute(WebUtils.getHTTPRequestParameter(req, "authen"));
        String context = WebUtils.getHTTPRequestParameter(req, "context");
        // The context factory is set only when given; otherwise the provider keeps its own
        // default.
        if (StringUtils.isNotEmpty(context)) {
            provider.setContextFactory(context);
        }
        provider.setReferral(WebUtils.getHTTPRequestParameter(req, "referral"));
        PrivilegeManager.getInstance().setAuthenticationProvider(provider);
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
        WebUtils.printAsString(res, "{\"success\":true}");
    }
}
