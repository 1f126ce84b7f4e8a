package com.fr.fs.privilege.auth;

/**
 * The platform user a login stands for: its id in the platform (ROOT_ID for the root manager, NO_ID for a
 * user the platform's user table does not hold) and its name.
 */
public class UserInfo implements java.io.Serializable {

    public static final long ROOT_ID = -999L;
    public static final long NO_ID = -1L;

    private final long id;
    private final String username;

    public UserInfo(long id, String username) {
        this.id = id;
        this.username = username;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }
}
