/*
 * Triggers a cache purge on the running web application over HTTP. The constructor checks the base
 * URL and reads a username and password from runtime properties. purge() first posts the
 * credentials as a login form and keeps the name and value of each Set-Cookie it receives. It then
 * posts to the purge endpoint with those cookies and accepts only a 2xx status whose body, once
 * trimmed, is {"status":"purged"}. Redirects are never followed automatically: the login step
 * accepts a redirect only to the same origin, and the purge step reports a redirect to the login
 * path as a failed login.
 */
package com.selmevia.insight.web.geojson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public final class GeoJsonCachePurgeClient implements GeoJsonImportRunner.CachePurger
{
    private static final String USERNAME_PROPERTY = "geojson.cachePurge.username";
    private static final String PASSWORD_PROPERTY = "geojson.cachePurge.password";

    private static final String LOGIN_PATH = "/servlet/login";
    private static final String PURGE_PATH = "/servlet/annotation/admin/geojson-import/purge-caches";
    /**
     * Compared against the trimmed response body, so surrounding whitespace is tolerated but any
     * other difference fails.
     */
    private static final String EXPECTED_PURGE_BODY = "{\"status\":\"purged\"}";
    /**
     * Used for both the connect and the read timeout, 30 seconds each.
     */
    private static final int CONNECT_READ_TIMEOUT_MS = 30000;

    private final String m_ApplicationBaseUrl;
    /**
     * Kept as parsed, before slash removal, for the origin check on login redirects.
     */
    private final URL m_BaseUrl;
    private final String m_Username;
    private final String m_Password;

    /**
     * Every failure here is an IllegalArgumentException; a null properties object is treated as a
     * missing username.
     */
    public GeoJsonCachePurgeClient(
        final String applicationBaseUrl,
        final Properties runtimeProperties)
    {
        if (applicationBaseUrl == null || applicationBaseUrl.trim().isEmpty())
        {
            throw new IllegalArgumentException(
                "applicationBaseUrl must not be blank");
        }

        String trimmedBaseUrl = applicationBaseUrl.trim();
        URL parsedBaseUrl;

        try
        {
            parsedBaseUrl = new URL(trimmedBaseUrl);
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(
                "applicationBaseUrl must be a valid URL");
        }

        String protocol = parsedBaseUrl.getProtocol();
        if (protocol == null
            || !("http".equalsIgnoreCase(protocol)
                || "https".equalsIgnoreCase(protocol)))
        {
            throw new IllegalArgumentException(
                "applicationBaseUrl must use http or https");
        }

        // Plain http is allowed only for the hosts isLoopbackHost accepts; https is allowed for
        // any host.
        if ("http".equalsIgnoreCase(protocol)
            && !isLoopbackHost(parsedBaseUrl.getHost()))
        {
            throw new IllegalArgumentException(
                "plain http applicationBaseUrl must use a loopback host");
        }

        String configuredUsername =
            runtimeProperties == null
                ? null
                : runtimeProperties.getProperty(USERNAME_PROPERTY);

        if (configuredUsername == null
            || configuredUsername.trim().isEmpty())
        {
            throw new IllegalArgumentException(
                USERNAME_PROPERTY + " must not be blank");
        }

        String configuredPassword =
            runtimeProperties == null
                ? null
                : runtimeProperties.getProperty(PASSWORD_PROPERTY);

        if (configuredPassword == null
            || configuredPassword.trim().isEmpty())
        {
            throw new IllegalArgumentException(
                PASSWORD_PROPERTY + " must not be blank");
        }

        m_ApplicationBaseUrl = removeTrailingSlashes(trimmedBaseUrl);
        m_BaseUrl = parsedBaseUrl;
        // Credentials are trimmed, so surrounding whitespace in the properties is not sent.
        m_Username = configuredUsername.trim();
        m_Password = configuredPassword.trim();
    }

    @Override
    public void purge()
        throws Exception
    {
        // Keyed by cookie name in arrival order; a later cookie with the same name replaces the
        // earlier value.
        Map<String, String> cookies =
            new LinkedHashMap<String, String>();

        HttpURLConnection loginConnection = null;

        try
        {
            loginConnection =
                openPost(m_ApplicationBaseUrl + LOGIN_PATH);

            loginConnection.setRequestProperty(
                "Content-Type",
                "application/x-www-form-urlencoded");

            loginConnection.setDoOutput(true);

            // Both values are URL-encoded so characters such as '&' or '=' cannot split the form
            // fields.
            String form =
                "username="
                    + URLEncoder.encode(m_Username, "UTF-8")
                    + "&password="
                    + URLEncoder.encode(m_Password, "UTF-8");

            byte[] formBytes =
                form.getBytes(StandardCharsets.UTF_8);

            OutputStream output =
                loginConnection.getOutputStream();

            try
            {
                output.write(formBytes);
            }
            finally
            {
                output.close();
            }

            int loginStatus =
                loginConnection.getResponseCode();

            // A direct 2xx login keeps its cookies; a 3xx is accepted only after the checks below.
            if (loginStatus >= 200 && loginStatus < 300)
            {
                collectCookies(loginConnection, cookies);
            }
            else if (loginStatus >= 300 && loginStatus < 400)
            {
                // The redirect is checked but never requested; only the cookies from this response
                // are kept.
                String location =
                    loginConnection.getHeaderField("Location");

                if (location == null || location.trim().isEmpty())
                {
                    throw new IOException(
                        "cache purge login redirect missing location");
                }

                URL redirect;

                try
                {
                    // A relative Location is resolved against the login URL, so "/home" maps onto
                    // the login request's host.
                    redirect = new URL(loginConnection.getURL(), location);
                }
                catch (MalformedURLException e)
                {
                    throw new IOException(
                        "cache purge login redirect is invalid");
                }

                if (!sameOrigin(m_BaseUrl, redirect))
                {
                    throw new IOException(
                        "cache purge login redirect origin rejected");
                }

                collectCookies(loginConnection, cookies);
            }
            else
            {
                // Every status below 200 or at or above 400 ends the purge before the purge
                // request is sent.
                throw new IOException(
                    "cache purge login failed: HTTP " + loginStatus);
            }
        }
        finally
        {
            if (loginConnection != null)
            {
                loginConnection.disconnect();
            }
        }

        HttpURLConnection purgeConnection = null;

        try
        {
            purgeConnection =
                openPost(m_ApplicationBaseUrl + PURGE_PATH);

            // No Cookie header is set when the login returned no cookies.
            String cookieHeader = cookieHeader(cookies);

            if (cookieHeader != null)
            {
                purgeConnection.setRequestProperty(
                    "Cookie",
                    cookieHeader);
            }

            int purgeStatus =
                purgeConnection.getResponseCode();

            // A redirect back to the login path means the session was not accepted; any other 3xx
            // falls through to the generic failure below.
            if (purgeStatus >= 300 && purgeStatus < 400)
            {
                String redirect =
                    purgeConnection.getHeaderField("Location");

                if (isLoginRedirect(redirect))
                {
                    throw new IOException(
                        "cache purge login did not authenticate; "
                            + "geojson.applicationBaseUrl must use https "
                            + "if this LUNA requires HTTPS logins");
                }
            }

            if (purgeStatus < 200 || purgeStatus >= 300)
            {
                throw new IOException(
                    "cache purge request failed: HTTP "
                        + purgeStatus);
            }

            // The body is read only after a 2xx status, since error statuses would make
            // getInputStream throw.
            String body = readBody(purgeConnection);

            if (!EXPECTED_PURGE_BODY.equals(body.trim()))
            {
                throw new IOException(
                    "unexpected cache purge response body");
            }
        }
        finally
        {
            if (purgeConnection != null)
            {
                purgeConnection.disconnect();
            }
        }
    }

    private static boolean isLoopbackHost(
        final String host)
    {
        if (host == null)
        {
            return false;
        }

        String normalized = host.trim();

        if (normalized.length() > 1
            && normalized.charAt(0) == '['
            && normalized.charAt(normalized.length() - 1) == ']')
        {
            normalized =
                normalized.substring(1, normalized.length() - 1);
        }

        return "localhost".equalsIgnoreCase(normalized)
            || "127.0.0.1".equalsIgnoreCase(normalized)
            || "::1".equalsIgnoreCase(normalized);
    }

    private static boolean sameOrigin(
        final URL first,
        final URL second)
    {
        return first.getProtocol().equalsIgnoreCase(second.getProtocol())
            && first.getHost().equalsIgnoreCase(second.getHost())
            && effectivePort(first) == effectivePort(second);
    }

    /**
     * Returns the explicit port, else 80 for http or 443 for https, else -1.
     */
    private static int effectivePort(final URL url)
    {
        if (url.getPort() != -1)
        {
            return url.getPort();
        }

        if ("http".equalsIgnoreCase(url.getProtocol()))
        {
            return 80;
        }

        if ("https".equalsIgnoreCase(url.getProtocol()))
        {
            return 443;
        }

        return -1;
    }

    private boolean isLoginRedirect(
        final String location)
    {
        if (location == null || location.trim().isEmpty())
        {
            return false;
        }

        try
        {
            URL purgeUrl =
                new URL(m_ApplicationBaseUrl + PURGE_PATH);

            URL redirect = new URL(purgeUrl, location);

            URL loginUrl =
                new URL(m_ApplicationBaseUrl + LOGIN_PATH);

            return loginUrl.getPath().equals(redirect.getPath());
        }
        catch (MalformedURLException e)
        {
            return false;
        }
    }

    /**
     * Reads the whole stream through a 2048-byte buffer and decodes it as UTF-8.
     */
    private static String readBody(
        final HttpURLConnection connection)
        throws IOException
    {
        InputStream input = connection.getInputStream();
        ByteArrayOutputStream output =
            new ByteArrayOutputStream();

        try
        {
            byte[] buffer = new byte[2048];
            int count;

            while ((count = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, count);
            }
        }
        finally
        {
            input.close();
        }

        return new String(
            output.toByteArray(),
            StandardCharsets.UTF_8);
    }

    /**
     * The header name is matched without regard to case, and the null-key entry that
     * HttpURLConnection uses for the status line is skipped. From "s=abc; Path=/; HttpOnly" only
     * s=abc is kept; values with no '=' or an empty name are dropped.
     */
    private static void collectCookies(
        final HttpURLConnection connection,
        final Map<String, String> cookies)
    {
        Map<String, List<String>> headers =
            connection.getHeaderFields();

        if (headers == null)
        {
            return;
        }

        for (Map.Entry<String, List<String>> header
            : headers.entrySet())
        {
            if (header.getKey() == null
                || !"Set-Cookie".equalsIgnoreCase(header.getKey())
                || header.getValue() == null)
            {
                continue;
            }

            for (String value : header.getValue())
            {
                if (value == null)
                {
                    continue;
                }

                int semicolon = value.indexOf(';');
                String pair =
                    semicolon < 0
                        ? value
                        : value.substring(0, semicolon);

                pair = pair.trim();

                int equals = pair.indexOf('=');
                if (equals > 0)
                {
                    cookies.put(
                        pair.substring(0, equals).trim(),
                        pair.substring(equals + 1).trim());
                }
            }
        }
    }

    /**
     * Joins the cookies as "a=1; b=2" in map order; returns null when there are none, so the
     * caller sends no Cookie header.
     */
    private static String cookieHeader(
        final Map<String, String> cookies)
    {
        if (cookies.isEmpty())
        {
            return null;
        }

        StringBuilder header = new StringBuilder();

        for (Map.Entry<String, String> cookie
            : cookies.entrySet())
        {
            if (header.length() > 0)
            {
                header.append("; ");
            }

            header
                .append(cookie.getKey())
                .append('=')
                .append(cookie.getValue());
        }

        return header.toString();
    }

    private static String removeTrailingSlashes(
        final String value)
    {
        int end = value.length();

        while (end > 0 && value.charAt(end - 1) == '/')
        {
            end--;
        }

        return value.substring(0, end);
    }

    /**
     * Each call opens a new connection configured as POST with the shared timeouts; automatic
     * redirects are disabled so purge() can inspect the 3xx responses itself.
     */
    private static HttpURLConnection openPost(
        final String url)
        throws IOException
    {
        URL target = new URL(url);

        HttpURLConnection connection =
            (HttpURLConnection) target.openConnection();

        connection.setRequestMethod("POST");
        connection.setInstanceFollowRedirects(false);
        connection.setConnectTimeout(
            CONNECT_READ_TIMEOUT_MS);
        connection.setReadTimeout(
            CONNECT_READ_TIMEOUT_MS);

        return connection;
    }
}
