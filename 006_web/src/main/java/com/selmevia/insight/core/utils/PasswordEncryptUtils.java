package com.selmevia.insight.core.utils;

import org.apache.commons.codec.digest.DigestUtils;

/** The form local users' passwords are stored in (USERS.PASSWORD). */
public final class PasswordEncryptUtils {
    private PasswordEncryptUtils() {
    }

    /** The lower-case hex SHA-256 digest of the password's UTF-8 bytes. */
    public static String digest(String password) {
        return DigestUtils.sha256Hex(password);
    }

    /**
     * The text encrypted (password-based, base64, random salt) with the password, or with the
     * site's "encryption.password" of luna.properties when none is given; algorithm, when given,
     * replaces the default PBE algorithm.
     */
    public static String encrypt(String text, String password, String algorithm) {
        org.jasypt.encryption.pbe.StandardPBEStringEncryptor encryptor = new org.jasypt.encryption.pbe.StandardPBEStringEncryptor();
        encryptor.setPassword(password != null ? password : sitePassword());
        if (algorithm != null) {
            encryptor.setAlgorithm(algorithm);
        }
        return encryptor.encrypt(text);
    }

    private static String sitePassword() {
        java.util.Properties properties = new java.util.Properties();
        try (java.io.InputStream in = PasswordEncryptUtils.class.getClassLoader().getResourceAsStream("luna.properties")) {
            if (in != null) {
                properties.load(in);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("could not read luna.properties", e);
        }
        return properties.getProperty("encryption.password", "");
    }
}
