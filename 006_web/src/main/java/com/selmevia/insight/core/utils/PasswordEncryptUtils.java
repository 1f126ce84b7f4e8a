package com.selmevia.insight.core.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The form local users' passwords are stored in (USERS.PASSWORD). */
public final class PasswordEncryptUtils {
    private PasswordEncryptUtils() {
    }

    /** The lower-case hex SHA-256 digest of the password's UTF-8 bytes. */
    public static String digest(String password) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
