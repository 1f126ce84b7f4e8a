package com.selmevia.insight.core.utils;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.shiro.authc.credential.DefaultPasswordService;
import org.apache.shiro.authc.credential.PasswordService;

/** The forms passwords are stored in (USERS.PASSWORD: hash; group and presentation passwords: digest). */
public final class PasswordEncryptUtils {
    private static final PasswordService PASSWORDS = new DefaultPasswordService();

    private PasswordEncryptUtils() {
    }

    /** The lower-case hex SHA-256 digest of the password's UTF-8 bytes. */
    public static String digest(String password) {
        return DigestUtils.sha256Hex(password);
    }

    /** The salted, slow form of a local user's password: Shiro's argon2id crypt format ("$shiro2$..."). */
    public static String hash(String password) {
        return PASSWORDS.encryptPassword(password);
    }

    /** Whether the password gives the stored form that hash returned. */
    public static boolean matches(String password, String stored) {
        return stored != null && stored.startsWith("$shiro2$") && PASSWORDS.passwordsMatch(password, stored);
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
