/*
 * Template for the authentication-provider models. loadData fetches the current provider from
 * PrivilegeManager and passes it on to loadProviderData. Each subclass fills its own keys there
 * and must handle a provider of any type.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.json.JSONException;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.AuthenticationProvider;

public abstract class ProviderDataModel extends AbstractPlatformDataModel {
    @Override
    protected void loadData(PlatFormData data) throws JSONException {
        AuthenticationProvider authenticationProvider = PrivilegeManager.getInstance().getAuthenticationProvider();
        loadProviderData(data, authenticationProvider);
    }
    protected abstract void loadProviderData(PlatFormData data, AuthenticationProvider authenticationProvider);
}
