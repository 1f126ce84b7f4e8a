/*
 * Reads and writes the settings of an LDAP authentication provider: URL, search base, principal
 * suffix, system user, role attribute, context factory and referral. Loading gives null for every
 * key when the active provider is not LDAP. Storing builds a new LDAP provider from the keys,
 * installs it in PrivilegeManager and persists the manager.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.privilege.providers.ldap.LDAPAuthenticationProvider;
import com.fr.stable.StringUtils;

public class ProviderLdapDataModel extends ProviderDataModel {
    @Override
    protected void loadProviderData(PlatFormData data, AuthenticationProvider authenticationProvider) {
        LDAPAuthenticationProvider ldapAuthenticationProvider = null;
        if (authenticationProvider instanceof  LDAPAuthenticationProvider) {
            ldapAuthenticationProvider = (LDAPAuthenticationProvider)authenticationProvider;
        }
        data.put("url", ldapAuthenticationProvider == null ? null : ldapAuthenticationProvider.getUrl());
        data.put("searchBase", ldapAuthenticationProvider == null ? null : ldapAuthenticationProvider.getSearchBase());
        data.put("suffix", ldapAuthenticationProvider == null ? null : ldapAuthenticationProvider.getPrincipalSuffix());
        data.put("sysName", ldapAuthenticationProvider == null ? null : ldapAuthenticationProvider.getSystemUsername());
        // The stored system password is never sent. An active LDAP provider yields an empty
        // string, which store reads as "keep the current password".
        data.put("sysPassword", ldapAuthenticationProvider == null ? null : "");
        // "authen" carries the role attribute name.
        data.put("authen", ldapAuthenticationProvider == null ? null : ldapAuthenticationProvider.getRoleAttribute());
        data.put("context", ldapAuthenticationProvider == null ? null : ldapAuthenticationProvider.getContextFactory());
        data.put("referral", ldapAuthenticationProvider == null ? null : ldapAuthenticationProvider.getReferral());
    }

    @Override
    protected void store(PlatFormData data) throws Exception {
            PrivilegeManager privilegeManager = PrivilegeManager.getInstance();
            LDAPAuthenticationProvider auth = new LDAPAuthenticationProvider();
            auth.setUrl(data.getString("url"));
            auth.setSearchBase(data.getString("searchBase"));
            auth.setPrincipalSuffix(data.getString("suffix"));
            auth.setSystemUsername(data.getString("sysName"));
            String sysPassword = data.getString("sysPassword");
            // The current provider must be read before setAuthenticationProvider replaces it;
            // after that call, its password could no longer be recovered.
            AuthenticationProvider current = privilegeManager.getAuthenticationProvider();
            // An empty submitted password reuses the current LDAP provider's password. If the
            // active provider is of another type, the empty value is set as it is.
            if (StringUtils.isEmpty(sysPassword) && current instanceof LDAPAuthenticationProvider) {
                sysPassword = ((LDAPAuthenticationProvider) current).getSystemPassword();
            }
            auth.setSystemPassword(sysPassword);
            auth.setRoleAttribute(data.getString("authen"));
            auth.setContextFactory(data.getString("context"));
            auth.setReferral(data.getString("referral"));
            privilegeManager.setAuthenticationProvider(auth);
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
    }
}
