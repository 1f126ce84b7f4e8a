/*
 * Reads and writes the URL of an HTTP authentication provider. Loading sends the current
 * provider's URL, or null when another provider type is active. Storing installs a new HTTP
 * provider with the submitted URL and persists PrivilegeManager.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.privilege.providers.HttpAuthenticationProvider;

public class ProviderHttpDataModel extends ProviderDataModel {
    @Override
    protected void loadProviderData(PlatFormData data, AuthenticationProvider authenticationProvider) {
        HttpAuthenticationProvider authen = null;
        if (authenticationProvider instanceof  HttpAuthenticationProvider) {
            authen = (HttpAuthenticationProvider)authenticationProvider;
        }
        data.put("url", authen == null ? null : authen.getUrl());

    }

    @Override
    protected void store(PlatFormData data) throws Exception {
            PrivilegeManager privilegeManager = PrivilegeManager.getInstance();
            // A fresh provider replaces the active one whatever its type, so saving this form
            // switches authentication to HTTP.
            HttpAuthenticationProvider auth = new HttpAuthenticationProvider();
            auth.setUrl(data.getString("url"));
            privilegeManager.setAuthenticationProvider(auth);
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
    }
}
