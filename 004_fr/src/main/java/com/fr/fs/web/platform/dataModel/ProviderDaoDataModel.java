/*
 * Maps a database-backed authentication provider to and from form keys. ProviderDataModel.loadData
 * passes the current provider to loadProviderData. That method writes the user table and field
 * names, the role table and field names, and a password-validator code: 1 for a class validator, 2
 * for a message-digest validator, 0 for any other. Each key is set to null when the provider is
 * not a DaoAuthenticationProvider. store builds a new provider from the same keys, installs it in
 * PrivilegeManager and persists the manager.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.FRContext;
import com.fr.general.ComparatorUtils;
import com.fr.privilege.PrivilegeManager;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.privilege.providers.dao.ClassPasswordValidator;
import com.fr.privilege.providers.dao.DaoAuthenticationProvider;
import com.fr.privilege.providers.dao.MessageDigestPasswordValidator;
import com.fr.privilege.providers.dao.PasswordValidator;
import com.fr.stable.StringUtils;

import java.util.logging.Level;

public class ProviderDaoDataModel extends ProviderDataModel {

    protected void loadProviderData(PlatFormData data, AuthenticationProvider authenticationProvider) {
        DaoAuthenticationProvider daoAuthenticationProvider = null;
        if (authenticationProvider instanceof  DaoAuthenticationProvider) {
            daoAuthenticationProvider = (DaoAuthenticationProvider)authenticationProvider;
        }
        // "password" carries the name of the authentication field, not a password value. A null
        // user config gives null for all three user keys.
        data.put("ptabledata", daoAuthenticationProvider == null || daoAuthenticationProvider.getUserConfig() == null ? null : daoAuthenticationProvider.getUserConfig().tableDataName);
        data.put("pname", daoAuthenticationProvider == null || daoAuthenticationProvider.getUserConfig() == null ? null : daoAuthenticationProvider.getUserConfig().usernameField);
        data.put("password", daoAuthenticationProvider == null || daoAuthenticationProvider.getUserConfig() == null ? null : daoAuthenticationProvider.getUserConfig().authenticationField);

        // The three role keys are set or cleared together, so the page never sees a partial role
        // config.
        if (daoAuthenticationProvider != null && daoAuthenticationProvider.getRoleConfig() != null) {
            data.put("rtabledata", daoAuthenticationProvider.getRoleConfig().tableDataName);
            data.put("rname", daoAuthenticationProvider.getRoleConfig().usernameField);
            data.put("role", daoAuthenticationProvider.getRoleConfig().authenticationField);
        } else {
            data.put("rtabledata", null);
            data.put("rname", null);
            data.put("role", null);
        }
        if (daoAuthenticationProvider == null) {
            data.put("pwValidator", null);
            data.put("pwvclassname", null);
        } else {
            // Only code 1 comes with a class name. Codes 0 and 2 send a null "pwvclassname", so
            // the page can clear that field.
            if (daoAuthenticationProvider.getPasswordValidator() instanceof ClassPasswordValidator) {
                data.put("pwvclassname", ((ClassPasswordValidator) daoAuthenticationProvider.getPasswordValidator()).getClassName());
                data.put("pwValidator", 1);
            } else if (daoAuthenticationProvider.getPasswordValidator() instanceof MessageDigestPasswordValidator) {
                data.put("pwValidator", 2);
                data.put("pwvclassname" , null);
            } else {
                // Any other validator, including a null one, maps to 0, which store turns back
                // into the empty validator.
                data.put("pwValidator", 0);
                data.put("pwvclassname", null);
            }
        }
    }

    protected void store(PlatFormData data) throws Exception {
        PrivilegeManager privilegeManager = PrivilegeManager.getInstance();
        // A new provider replaces the current one, so any setting not carried in data is not kept.
        DaoAuthenticationProvider auth = new DaoAuthenticationProvider();
        // The check returns true when any of the three user fields is empty. In that case the user
        // config is dropped and only an info line is logged. For example, a table name with a
        // blank password field gives no user config at all.
        if (isValidPassAndUser(data)) {
            FRContext.getLogger().log(Level.INFO, "Username And Password are both needed.");
            auth.setUserConfig(null);
        } else {
            auth.setUserConfig(new DaoAuthenticationProvider.UserConfig(data.getString("ptabledata"), data.getString("pname"), data.getString("password")));
        }
        // Role fields are checked the same way. One empty field drops the whole role config but
        // leaves the user config alone.
        if (isValidRoleAndUser(data)) {
            FRContext.getLogger().log(Level.INFO, "Username And Rolename are both needed.");
            auth.setRoleConfig(null);
        } else {
            auth.setRoleConfig(new DaoAuthenticationProvider.RoleConfig(data.getString("rtabledata"), data.getString("rname"), data.getString("role")));
        }

        PasswordValidator validator;

        // An empty string counts as 0. For example, "" gives 0, which selects the empty validator,
        // while 2 selects the shared MD5 digest validator.
        int pwValidator = ComparatorUtils.equals(data.getData("pwValidator"), "") ? 0 : data.getInt("pwValidator");

        switch (pwValidator) {
            case 1:
                // A fresh class validator is built on each store, holding the submitted class
                // name.
                ClassPasswordValidator cpv = new ClassPasswordValidator();
                cpv.setClassName(data.getString("pwvclassname"));

                validator = cpv;
                break;
            case 2:
                validator = MessageDigestPasswordValidator.MD5_PASSWORD_VALIDATOR;
                break;
            default:
                validator = PasswordValidator.EMPTY_PASSWORD_VALIDATOR;
                break;
        }

        auth.setPasswordValidator(validator);
        // The provider is set before the write, so the persisted PrivilegeManager holds the new
        // provider.
        privilegeManager.setAuthenticationProvider(auth);
        FRContext.getCurrentEnv().writeResource(PrivilegeManager.getInstance());
    }

    /**
     * Returns true when any of ptabledata, pname or password is empty, per StringUtils.isEmpty.
     */
    private boolean isValidPassAndUser(PlatFormData data) throws Exception{
        boolean ePT = StringUtils.isEmpty(data.getString("ptabledata"));//数据表名不能为空
        boolean eP = StringUtils.isEmpty(data.getString("pname"));//用户名字段不能为空 函数同上
        boolean eW = StringUtils.isEmpty(data.getString("password"));//密码字段不能为空 函数同上

        if (ePT || eP || eW) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when any of rtabledata, rname or role is empty, per StringUtils.isEmpty.
     */
    private boolean isValidRoleAndUser(PlatFormData data) throws Exception{
        boolean eRT = StringUtils.isEmpty(data.getString("rtabledata"));//角色表名不能为空
        boolean eR = StringUtils.isEmpty(data.getString("rname")); //角色名字段不能为空
        boolean eRN = StringUtils.isEmpty(data.getString("role"));//角色字段不能为空

        if (eRT || eR || eRN) {
            return true;
        }
        return false;
    }
}
