/*
 * Builds a DAO authentication provider from the request: a user config and a role config each from
 * three params, and a password validator chosen by the pwValidator code. It then installs the
 * provider in PrivilegeManager, writes the manager through the current environment and replies
 * with a success JSON object.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.dao.ClassPasswordValidator;
import com.fr.privilege.providers.dao.DaoAuthenticationProvider;
import com.fr.privilege.providers.dao.MessageDigestPasswordValidator;
import com.fr.privilege.providers.dao.PasswordValidator;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks users through table data from now on (params ptabledata, pname, password for the users; rtabledata,
 * rname, role for the roles; pwValidator 0 plain, 1 class pwvclassname, 2 MD5, as the settings form has them)
 * and keeps the privilege settings. A user or role part with an empty field is left out.
 */
public class PrivilegeAuTableDataSaveAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "pe_au_tabledata_save";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        // params returns null when any of the three is empty, so the user config stays unset. For
        // example, ptabledata and pname given with an empty password set no user config at all.
        String[] user = params(req, "ptabledata", "pname", "password");
        if (user != null) {
            provider.setUserConfig(new DaoAuthenticationProvider.UserConfig(user[0], user[1], user[2]));
        }
        String[] role = params(req, "rtabledata", "rname", "role");
        if (role != null) {
            provider.setRoleConfig(new DaoAuthenticationProvider.RoleConfig(role[0], role[1], role[2]));
        }
        String code = WebUtils.getHTTPRequestParameter(req, "pwValidator");
        // Any code other than "1" or "2", a missing one included, keeps EMPTY_PASSWORD_VALIDATOR.
        PasswordValidator validator = PasswordValidator.EMPTY_PASSWORD_VALIDATOR;
        if ("1".equals(code)) {
            ClassPasswordValidator cpv = new ClassPasswordValidator();
            cpv.setClassName(WebUtils.getHTTPRequestParameter(req, "pwvclassname"));
            validator = cpv;
        } else if ("2".equals(code)) {
            validator = MessageDigestPasswordValidator.MD5_PASSWORD_VALIDATOR;
        }
        provider.setPasswordValidator(validator);
        PrivilegeManager.getInstance().setAuthenticationProvider(provider);
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
        WebUtils.printAsString(res, "{\"success\":true}");
    }

    /**
     * Reads the named params in order into an array of the same length. It returns null at the
     * first empty value, so a non-null result always holds every value non-empty.
     */
    private static String[] params(HttpServletRequest req, String... names) {
        String[] values = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            values[i] = WebUtils.getHTTPRequestParameter(req, names[i]);
            if (StringUtils.isEmpty(values[i])) {
                return null;
            }
        }
        return values;
    }
}
