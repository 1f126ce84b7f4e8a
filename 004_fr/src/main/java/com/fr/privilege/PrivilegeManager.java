package com.fr.privilege;

/**
 * The privilege settings of the server: for now the name of the root manager.
 */
public class PrivilegeManager {

    private static final PrivilegeManager INSTANCE = new PrivilegeManager();

    private String rootManagerName;

    public static PrivilegeManager getInstance() {
        return INSTANCE;
    }

    public String getRootManagerName() {
        return rootManagerName;
    }

    public void setRootManagerName(String rootManagerName) {
        this.rootManagerName = rootManagerName;
    }
}
