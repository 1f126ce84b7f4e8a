/*
 * Checks non-root users by posting a form-encoded user name and password to a configured URL. A
 * login passes only on a 200 reply whose body, trimmed and in any case, is "true". No roles are
 * listed or set on the authentication.
 */
package com.fr.privilege.providers;

import com.fr.privilege.Authentication;
import com.fr.privilege.Authority;
import com.fr.privilege.authentication.UsernamePasswordAuthentication;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Users checked by another web application: the user name and password are posted to the url (as
 * fr_username and fr_password) and the user passes when the answer is "true".
 */
public class HttpAuthenticationProvider extends AuthenticationProvider {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    protected boolean authenticateUser(Authentication authentication) throws Exception {
        // With no URL, or with an authentication that has no password, every user fails here.
        if (!(authentication instanceof UsernamePasswordAuthentication) || url == null) {
            return false;
        }
        UsernamePasswordAuthentication auth = (UsernamePasswordAuthentication) authentication;
        // Both values are URL-encoded in UTF-8, so characters such as & or = in a password cannot
        // split the form fields.
        String body = "fr_username=" + URLEncoder.encode(String.valueOf(auth.getPrincipal()), StandardCharsets.UTF_8)
                + "&fr_password=" + URLEncoder.encode(String.valueOf(auth.getCredentials()), StandardCharsets.UTF_8);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 200, for example a redirect or 401, counts as a failed login, and
        // the body is not read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return false;
        }
        try (InputStream in = conn.getInputStream()) {
            // For example, a body of " TRUE\n" passes, while "yes" or "1" fails.
            return "true".equalsIgnoreCase(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        }
    }

    public Authority[] listAuthorities() {
        return new Authority[0];
    }

    public int uType() {
        return 2;
    }
}
