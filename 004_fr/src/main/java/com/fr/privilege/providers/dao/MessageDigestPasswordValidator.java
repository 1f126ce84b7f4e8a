/*
 * Checks a password by hashing it with a configured digest algorithm, MD5 by default, and
 * comparing the hex result with the stored value.
 */
package com.fr.privilege.providers.dao;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

/**
 * The user table holds the digest of the password (hex, e.g. MD5).
 */
public class MessageDigestPasswordValidator extends PasswordValidator {

    public static final PasswordValidator MD5_PASSWORD_VALIDATOR = new MessageDigestPasswordValidator("MD5");

    private String algorithm;

    public MessageDigestPasswordValidator() {
        this("MD5");
    }

    public MessageDigestPasswordValidator(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public boolean validate(String given, String stored) throws Exception {
        if (given == null || stored == null) {
            return false;
        }
        // The password is hashed as UTF-8 bytes. An unknown algorithm name makes getInstance throw
        // NoSuchAlgorithmException.
        byte[] digest = MessageDigest.getInstance(algorithm).digest(given.getBytes(StandardCharsets.UTF_8));
        // The stored value is trimmed and compared ignoring case, so an upper-case hex digest with
        // trailing spaces still matches.
        return HexFormat.of().formatHex(digest).equalsIgnoreCase(stored.trim());
    }
}
