package com.selmevia.insight.core.domain.authenticators;

import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.utils.PasswordEncryptUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs in the viewer's own users: the password must give the stored salted form, or its SHA-256
 * digest must equal the stored one (as stored before that form, e.g. by the README's seed).
 */
public class LegacyUserAuthenticator implements Authenticator {
    private String serverName;

    @Override
    public User authenticate(String username, String password, JdbcAuthenticationDao users) {
        if (username == null || password == null || password.isEmpty()) {
            return null;
        }
        String stored = users.getPasswordDigest(username);
        if (stored == null || !(PasswordEncryptUtils.matches(password, stored)
                || MessageDigest.isEqual(stored.trim().toLowerCase().getBytes(StandardCharsets.US_ASCII),
                digest(password).getBytes(StandardCharsets.US_ASCII)))) {
            return null;
        }
        return users.getUser(username);
    }

    /** The lower-case hex SHA-256 digest of the password's UTF-8 bytes. */
    public static String digest(String password) {
        return PasswordEncryptUtils.digest(password);
    }

    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
}
