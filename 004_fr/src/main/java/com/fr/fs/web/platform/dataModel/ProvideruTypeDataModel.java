/*
 * Reports the active provider's uType under "uType". store acts only when -1 is submitted: it
 * installs a NoAuthenticationProvider and persists PrivilegeManager. Any other value changes
 * nothing here.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.privilege.providers.NoAuthenticationProvider;

public class ProvideruTypeDataModel extends ProviderDataModel {
    @Override
    protected void loadProviderData(PlatFormData data, AuthenticationProvider authenticationProvider) {
        data.put("uType",authenticationProvider.uType());
    }

    @Override
    protected void store(PlatFormData data) throws Exception {
        if (data.getInt("uType") == -1) {
            PrivilegeManager.getInstance().setAuthenticationProvider(new NoAuthenticationProvider());
            FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
        }
    }
}
