package com.fr.privilege;

import com.fr.base.FRContext;
import com.fr.privilege.base.PrivilegeFilter;
import com.fr.privilege.providers.AuthenticationProvider;
import com.fr.privilege.providers.NoAuthenticationProvider;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * The privilege settings of the server: the root manager (name and password), the authentication provider
 * that checks the other users, and the page a login forwards to. Kept by the Env; before the settings are
 * kept, the root manager is taken from the system properties fr.root.name and fr.root.password.
 */
public class PrivilegeManager {

    private static final PrivilegeManager INSTANCE = new PrivilegeManager();

    static {
        FRContext.getCurrentEnv().readResource(INSTANCE);
    }

    private String rootManagerName = System.getProperty("fr.root.name");
    private String rootManagerPassword = System.getProperty("fr.root.password");
    private AuthenticationProvider authenticationProvider = new NoAuthenticationProvider();
    private String forwardUrl;
    private PrivilegeFilter privilegeFilter;

    public static PrivilegeManager getInstance() {
        return INSTANCE;
    }

    public String getRootManagerName() {
        return rootManagerName;
    }

    public void setRootManagerName(String rootManagerName) {
        this.rootManagerName = rootManagerName;
    }

    public String getRootManagerPassword() {
        return rootManagerPassword;
    }

    public void setRootManagerPassword(String rootManagerPassword) {
        this.rootManagerPassword = rootManagerPassword;
    }

    /**
     * Whether the platform's system manager (root name and password) is set.
     */
    public boolean hasSetFSSystemPW() {
        return StringUtils.isNotEmpty(rootManagerName) && StringUtils.isNotEmpty(rootManagerPassword);
    }

    /**
     * Whether name and password are those of the root manager; never when no system manager is set.
     */
    public boolean isRootManager(String name, String password) {
        if (!hasSetFSSystemPW() || !rootManagerName.equals(name) || password == null) {
            return false;
        }
        return MessageDigest.isEqual(rootManagerPassword.getBytes(StandardCharsets.UTF_8),
                password.getBytes(StandardCharsets.UTF_8));
    }

    public AuthenticationProvider getAuthenticationProvider() {
        return authenticationProvider;
    }

    public void setAuthenticationProvider(AuthenticationProvider authenticationProvider) {
        this.authenticationProvider = authenticationProvider;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public PrivilegeFilter getPrivilegeFilter() {
        return privilegeFilter;
    }

    public void setPrivilegeFilter(PrivilegeFilter privilegeFilter) {
        this.privilegeFilter = privilegeFilter;
    }

    /**
     * The id of the templates' privilege control; -1 when there is none.
     */
    public int getPrivilegeFilterType() {
        return privilegeFilter == null ? -1 : privilegeFilter.getID();
    }

    /**
     * The roles of the visitor a calculation runs for: those handed over under PlatformUtils.SESSION_AUTHORITY
     * in the calculator's name spaces; none when nothing was handed over.
     */
    public static String[] getRoleFromCalculator(Calculator calculator) {
        List<String> roles = new ArrayList<String>();
        for (Object o : PlatformUtils.authorityValues(calculator.resolveVariable(PlatformUtils.SESSION_AUTHORITY))) {
            roles.add(String.valueOf(o));
        }
        return roles.toArray(new String[0]);
    }
}
