/*
 * Checks non-root users against a named table data. The user's row is found by exact match on the
 * user-name column, and its stored password is checked with the configured validator. On success,
 * the user's roles are read from the role table and set on the authentication. Columns are found
 * by name, ignoring case. A missing table or column means a failed login or no roles rather than
 * an error.
 */
package com.fr.privilege.providers.dao;

import com.fr.data.TableDataRegistry;
import com.fr.general.data.DataModel;
import com.fr.privilege.Authentication;
import com.fr.privilege.Authority;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;
import com.fr.privilege.providers.AuthenticationProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Users and roles read from table data of the report engine: the user table (user name and password
 * columns) checked with the password validator, and the role table (user name and role columns).
 */
public class DaoAuthenticationProvider extends AuthenticationProvider {

    private UserConfig userConfig;
    private RoleConfig roleConfig;
    /**
     * Defaults to the plain equality check.
     */
    private PasswordValidator passwordValidator = PasswordValidator.EMPTY_PASSWORD_VALIDATOR;

    protected boolean authenticateUser(Authentication authentication) throws Exception {
        if (!(authentication instanceof UsernamePasswordAuthentication) || userConfig == null) {
            return false;
        }
        String name = String.valueOf(authentication.getPrincipal());
        // Looked up by name at each login. When the registry gives null, the login fails.
        DataModel users = TableDataRegistry.getTableData(userConfig.tableDataName);
        if (users == null) {
            return false;
        }
        int nameCol = column(users, userConfig.usernameField);
        int passwordCol = column(users, userConfig.authenticationField);
        // If either column is missing, the loop body never runs and the login fails. Cells are
        // compared through String.valueOf, so a number 7 in the name column matches the name "7".
        for (int row = 0; nameCol >= 0 && passwordCol >= 0 && row < users.getRowCount(); row++) {
            if (name.equals(String.valueOf(users.getValueAt(row, nameCol)))) {
                String stored = String.valueOf(users.getValueAt(row, passwordCol));
                // Only the first row with the name is checked. If its password fails, the login
                // fails, even if a later row with the same name would pass.
                if (!passwordValidator.validate(((UsernamePasswordAuthentication) authentication).getCredentials(), stored)) {
                    return false;
                }
                // Roles are set only after the password passes. An empty role result still lets
                // the user in.
                authentication.setAuthorities(roles(name));
                return true;
            }
        }
        return false;
    }

    public Authority[] listAuthorities() throws Exception {
        return roles(null);
    }

    public int uType() {
        return 0;
    }

    /**
     * The roles of the user, or of every user when the name is null.
     */
    private Authority[] roles(String name) throws Exception {
        Set<String> names = new LinkedHashSet<String>();
        // With no role config or no such table, the result is an empty array.
        DataModel roles = roleConfig == null ? null : TableDataRegistry.getTableData(roleConfig.tableDataName);
        if (roles != null) {
            int nameCol = column(roles, roleConfig.usernameField);
            int roleCol = column(roles, roleConfig.authenticationField);
            for (int row = 0; nameCol >= 0 && roleCol >= 0 && row < roles.getRowCount(); row++) {
                // A null name matches every row, so listAuthorities collects each distinct role of
                // all users. For example, rows (u1, sales), (u2, sales), (u2, hr) give [sales,
                // hr]; the set drops the repeat.
                if (name == null || name.equals(String.valueOf(roles.getValueAt(row, nameCol)))) {
                    names.add(String.valueOf(roles.getValueAt(row, roleCol)));
                }
            }
        }
        List<Authority> list = new ArrayList<Authority>();
        for (String role : names) {
            list.add(new Authority(role));
        }
        return list.toArray(new Authority[0]);
    }

    /**
     * Returns the index of the first column whose name equals the given one, ignoring case, or -1.
     * A null name matches no column.
     */
    private static int column(DataModel model, String name) throws Exception {
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (model.getColumnName(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public UserConfig getUserConfig() {
        return userConfig;
    }

    public void setUserConfig(UserConfig userConfig) {
        this.userConfig = userConfig;
    }

    public RoleConfig getRoleConfig() {
        return roleConfig;
    }

    public void setRoleConfig(RoleConfig roleConfig) {
        this.roleConfig = roleConfig;
    }

    public PasswordValidator getPasswordValidator() {
        return passwordValidator;
    }

    public void setPasswordValidator(PasswordValidator passwordValidator) {
        this.passwordValidator = passwordValidator;
    }

    /**
     * A table data and two of its columns: the user name and the password (users) or the role (roles).
     */
    public static class Config {

        public String tableDataName;
        public String usernameField;
        /**
         * For a UserConfig this names the password column; for a RoleConfig it names the role
         * column.
         */
        public String authenticationField;

        public Config() {
        }

        public Config(String tableDataName, String usernameField, String authenticationField) {
            this.tableDataName = tableDataName;
            this.usernameField = usernameField;
            this.authenticationField = authenticationField;
        }

        public String getTableDataName() {
            return tableDataName;
        }

        public void setTableDataName(String tableDataName) {
            this.tableDataName = tableDataName;
        }

        public String getUsernameField() {
            return usernameField;
        }

        public void setUsernameField(String usernameField) {
            this.usernameField = usernameField;
        }

        public String getAuthenticationField() {
            return authenticationField;
        }

        public void setAuthenticationField(String authenticationField) {
            this.authenticationField = authenticationField;
        }
    }

    /**
     * Adds nothing to Config; the two subclasses tell user and role settings apart by type.
     */
    public static class UserConfig extends Config {

        public UserConfig() {
        }

        public UserConfig(String tableDataName, String usernameField, String authenticationField) {
            super(tableDataName, usernameField, authenticationField);
        }
    }

    public static class RoleConfig extends Config {

        public RoleConfig() {
        }

        public RoleConfig(String tableDataName, String usernameField, String authenticationField) {
            super(tableDataName, usernameField, authenticationField);
        }
    }
}
