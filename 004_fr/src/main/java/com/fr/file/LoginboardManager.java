package com.fr.file;

import com.fr.base.FRContext;

/**
 * The login board (the form of the login page): the one set up for this server, or the built-in one when
 * none is. Kept by the Env.
 */
public class LoginboardManager {

    private static LoginboardManager instance;

    private String loginboard;

    public static synchronized LoginboardManager getInstance() {
        if (instance == null) {
            instance = new LoginboardManager();
            FRContext.getCurrentEnv().readResource(instance);
        }
        return instance;
    }

    public String getLoginboard() {
        return loginboard;
    }

    public void setLoginboard(String loginboard) {
        this.loginboard = loginboard;
    }

    /**
     * Goes back to the built-in login board.
     */
    public void resetLoginboard() {
        loginboard = null;
    }
}
