package com.selmevia.insight.web.utils;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

/**
 * Reads the HS256 message tokens carried in shared URLs. The key is that of the internal
 * endpoints: the system password ("sys.password" of luna-security.properties) as UTF-8 bytes
 * when at least 32 long, else their SHA-256 digest.
 */
public final class JwtDecoder {
    private JwtDecoder() {
    }

    /** The token's claims; an unsigned, altered or expired token is refused with a JwtException. */
    public static Claims decodeToken(String token) {
        return Jwts.parserBuilder().setSigningKey(key()).build().parseClaimsJws(token).getBody();
    }

    /** A token of these claims, valid for validMillis from now. */
    public static String generateToken(java.util.Map<String, Object> claims, long validMillis) {
        long now = System.currentTimeMillis();
        return Jwts.builder().setClaims(claims).setIssuedAt(new java.util.Date(now))
                .setExpiration(new java.util.Date(now + validMillis)).signWith(key()).compact();
    }

    private static Key key() {
        Properties properties = new Properties();
        try (InputStream in = JwtDecoder.class.getClassLoader().getResourceAsStream("luna-security.properties")) {
            if (in != null) {
                properties.load(in);
            }
            byte[] raw = System.getProperty("sys.password", properties.getProperty("sys.password", ""))
                    .getBytes(StandardCharsets.UTF_8);
            return Keys.hmacShaKeyFor(raw.length >= 32 ? raw : MessageDigest.getInstance("SHA-256").digest(raw));
        } catch (IOException | NoSuchAlgorithmException e) {
            throw new IllegalStateException("no message token key", e);
        }
    }
}
