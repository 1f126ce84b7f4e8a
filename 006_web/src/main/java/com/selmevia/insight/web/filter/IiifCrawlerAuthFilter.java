/*
 * Lets a crawler read a fixed set of IIIF paths with a static bearer token and binds a configured
 * service user to the request. The token's SHA-256 digest is compared with an active digest and an
 * optional previous one. Requests with no Bearer scheme in any Authorization header, or on a path
 * outside the list, pass through untouched to whatever handles them next. On a listed path with a
 * bearer header, the request gets a 401 for a method other than GET or HEAD, malformed or repeated
 * headers, disabled configuration, or a wrong token. It gets a 503 for misconfiguration, a missing
 * digest algorithm, or an unusable service account. Configuration is parsed once in the
 * constructor into the digests and a state.
 */
package com.selmevia.insight.web.filter;

import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.web.SessionManager;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Authenticates a bearer token against configured SHA-256 digests and binds the configured IIIF
 * service account to the request.
 */
@Component("iiifCrawlerAuthFilter")
public class IiifCrawlerAuthFilter extends OncePerRequestFilter {

    private static final Logger LOGGER = Logger.getLogger(IiifCrawlerAuthFilter.class.getName());
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String BEARER_SCHEME = "Bearer";
    private static final String CACHE_CONTROL = "private, no-store, no-cache, must-revalidate";
    private static final String CONTENT_TYPE = "application/json;charset=UTF-8";
    private static final String WWW_AUTHENTICATE = "Bearer realm=\"Example IIIF\"";
    private static final String ACTIVE_DIGEST_KEY = "iiif.activity-streams.crawler.active-token-sha256";
    private static final String PREVIOUS_DIGEST_KEY = "iiif.activity-streams.crawler.previous-token-sha256";
    private static final String SERVICE_USERNAME_KEY = "iiif.activity-streams.crawler.service-username";
    /**
     * Matched against the servlet path plus path info, so the query string is ignored. Segments
     * exclude '/' and ';'. For example, "/servlet/iiif/m/abc/manifest" matches, but
     * "/servlet/iiif/m/abc;v=1/manifest" and deeper paths do not.
     */
    private static final Pattern APPROVED_PATH = Pattern.compile(
            "^/servlet/iiif/activitystreams/[^/;]+$" +
                    "|^/servlet/iiif/activitystream/collection/[^/;]+/page/[^/;]+$" +
                    "|^/servlet/iiif/m/[^/;]+/manifest$" +
                    "|^/servlet/iiif/m/[^/;]+/manifest\\.json$" +
                    "|^/servlet/iiif/[^/;]+/manifest\\.json$");
    /**
     * Allows letters, digits and "-._~+/", with '=' only as trailing padding. "abc.DEF-1=="
     * matches, while "abc=def" and anything containing a space do not.
     */
    private static final Pattern TOKEN = Pattern.compile("^[A-Za-z0-9\\-._~+/]+=*$");

    private final InsightFacade insight;
    private final String serviceUsername;
    /**
     * Both digests are non-null only in the ENABLED state, and the previous digest may still be
     * null there.
     */
    private final byte[] activeTokenDigest;
    private final byte[] previousTokenDigest;
    private final ConfigurationState configurationState;

    @Autowired
    public IiifCrawlerAuthFilter(InsightFacade insight,
                                 @Value("${" + SERVICE_USERNAME_KEY + ":}") String serviceUsername,
                                 @Value("${" + ACTIVE_DIGEST_KEY + ":}") String activeTokenSha256,
                                 @Value("${" + PREVIOUS_DIGEST_KEY + ":}") String previousTokenSha256) {
        this.insight = insight;
        // Bad values do not stop startup. They leave the filter in the MISCONFIGURED state, which
        // answers 503.
        Configuration configuration = Configuration.parse(serviceUsername, activeTokenSha256, previousTokenSha256);
        this.serviceUsername = configuration.serviceUsername;
        this.activeTokenDigest = configuration.activeTokenDigest;
        this.previousTokenDigest = configuration.previousTokenDigest;
        this.configurationState = configuration.state;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response,
                                    FilterChain filterChain) throws ServletException, IOException {
        List<String> authorizationHeaders = authorizationHeaders(request);
        // Passing non-bearer requests through first keeps other ways of reaching these paths
        // working. Bearer requests to other paths also pass through unchanged.
        if (!hasBearerScheme(authorizationHeaders)) {
            filterChain.doFilter(request, response);
            return;
        }
        if (!isApprovedPath(request)) {
            filterChain.doFilter(request, response);
            return;
        }
        if (!isReadMethod(request.getMethod())) {
            unauthorized(response);
            return;
        }
        // A second Authorization header is refused even when both values are well formed.
        if (authorizationHeaders.size() != 1 || !isStrictBearerHeader(authorizationHeaders.get(0))) {
            unauthorized(response);
            return;
        }
        if (configurationState == ConfigurationState.DISABLED) {
            unauthorized(response);
            return;
        }
        if (configurationState == ConfigurationState.MISCONFIGURED) {
            serviceUnavailable(response);
            return;
        }

        // isStrictBearerHeader has already required "Bearer" plus exactly one space, so the token
        // is everything after that space.
        String token = authorizationHeaders.get(0).substring(BEARER_SCHEME.length() + 1);
        byte[] tokenDigest;
        try {
            // The configured values must be the hex of this digest of the token's UTF-8 bytes.
            tokenDigest = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            LOGGER.warning("IIIF crawler digest service unavailable");
            serviceUnavailable(response);
            return;
        }
        // MessageDigest.isEqual compares the whole arrays without stopping at the first differing
        // byte. Matching either digest is enough, which allows the token to be rotated.
        boolean activeMatch = MessageDigest.isEqual(tokenDigest, activeTokenDigest);
        boolean previousMatch = previousTokenDigest != null && MessageDigest.isEqual(tokenDigest, previousTokenDigest);
        if (!activeMatch && !previousMatch) {
            unauthorized(response);
            return;
        }

        User user;
        try {
            // The user is looked up on every request. Any lookup or account problem gives a 503
            // rather than a 401, because the token itself was valid.
            user = insight.getUser(serviceUsername);
            if (user == null || !user.isEnabled() || user.getCredentials() == null
                    || !serviceUsername.equals(user.getUsername())) {
                serviceAccountUnavailable(response);
                return;
            }
        } catch (RuntimeException e) {
            serviceAccountUnavailable(response);
            return;
        }
        // The no-cache headers are set before the chain runs, so they are in place before any body
        // is written.
        SessionManager.setRequestScopedEntity(request, user);
        noStore(response);
        filterChain.doFilter(request, response);
    }

    /**
     * Collects every header value and falls back to getHeader when getHeaders returns null or
     * nothing, since containers may return null there.
     */
    private List<String> authorizationHeaders(HttpServletRequest request) {
        List<String> headers = new ArrayList<String>();
        Enumeration<String> values = request.getHeaders(AUTHORIZATION_HEADER);
        if (values != null) {
            while (values.hasMoreElements()) {
                headers.add(values.nextElement());
            }
        }
        if (headers.isEmpty()) {
            String value = request.getHeader(AUTHORIZATION_HEADER);
            if (value != null) {
                headers.add(value);
            }
        }
        return headers;
    }

    /**
     * Detection is deliberately broader than the strict check. "Bearer" alone, or "Bearer"
     * followed by a tab or no-break space, counts as bearer here, so on a listed path such headers
     * get a 401 instead of passing through.
     */
    private boolean hasBearerScheme(List<String> headers) {
        for (String header : headers) {
            if (header == null) {
                continue;
            }
            int firstSpace = header.indexOf(' ');
            String scheme = firstSpace < 0 ? header : header.substring(0, firstSpace);
            if (BEARER_SCHEME.equalsIgnoreCase(scheme)) {
                return true;
            }
            if (header.length() > BEARER_SCHEME.length()
                    && BEARER_SCHEME.equalsIgnoreCase(header.substring(0, BEARER_SCHEME.length()))
                    && isWhitespace(header.charAt(BEARER_SCHEME.length()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Requires "Bearer" in any case, exactly one ASCII space, and a 1-to-1024 character token
     * matching TOKEN. "Bearer  abc" fails because the token would start with a space.
     */
    private boolean isStrictBearerHeader(String header) {
        if (header == null || header.length() < BEARER_SCHEME.length() + 2
                || !BEARER_SCHEME.equalsIgnoreCase(header.substring(0, BEARER_SCHEME.length()))
                || header.charAt(BEARER_SCHEME.length()) != ' ') {
            return false;
        }
        String token = header.substring(BEARER_SCHEME.length() + 1);
        return token.length() >= 1 && token.length() <= 1024 && TOKEN.matcher(token).matches();
    }

    /**
     * For example, servlet path "/servlet" and path info "/iiif/m/x/manifest" combine into a
     * listed path.
     */
    private boolean isApprovedPath(HttpServletRequest request) {
        String servletPath = request.getServletPath();
        String pathInfo = request.getPathInfo();
        String path = (servletPath == null ? "" : servletPath) + (pathInfo == null ? "" : pathInfo);
        return APPROVED_PATH.matcher(path).matches();
    }

    private boolean isReadMethod(String method) {
        return "GET".equals(method) || "HEAD".equals(method);
    }

    private boolean isWhitespace(char value) {
        // Unicode space characters count as separators as well.
        return Character.isWhitespace(value) || Character.isSpaceChar(value);
    }

    private void unauthorized(HttpServletResponse response) throws IOException {
        rejectedResponse(response);
        response.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        response.setHeader("WWW-Authenticate", WWW_AUTHENTICATE);
        response.getWriter().write("{\"error\":\"Unauthorized\"}");
    }

    private void serviceUnavailable(HttpServletResponse response) throws IOException {
        rejectedResponse(response);
        response.setStatus(HttpServletResponse.SC_SERVICE_UNAVAILABLE);
        response.getWriter().write("{\"error\":\"Service Unavailable\"}");
    }

    private void serviceAccountUnavailable(HttpServletResponse response) throws IOException {
        LOGGER.warning("IIIF crawler service account unavailable");
        serviceUnavailable(response);
    }

    /**
     * The content type and character encoding are set before the callers call getWriter, where
     * they still take effect for the written body.
     */
    private void rejectedResponse(HttpServletResponse response) {
        noStore(response);
        response.setContentType(CONTENT_TYPE);
        response.setCharacterEncoding("UTF-8");
    }

    private void noStore(HttpServletResponse response) {
        response.setHeader("Cache-Control", CACHE_CONTROL);
        response.setHeader("Pragma", "no-cache");
        response.setHeader("Expires", "0");
    }

    private enum ConfigurationState {
        DISABLED,
        MISCONFIGURED,
        ENABLED
    }

    private static final class Configuration {
        private final String serviceUsername;
        private final byte[] activeTokenDigest;
        private final byte[] previousTokenDigest;
        private final ConfigurationState state;

        private Configuration(String serviceUsername, byte[] activeTokenDigest,
                              byte[] previousTokenDigest, ConfigurationState state) {
            this.serviceUsername = serviceUsername;
            this.activeTokenDigest = activeTokenDigest;
            this.previousTokenDigest = previousTokenDigest;
            this.state = state;
        }

        /**
         * Blank digests give DISABLED even when a username is set. A blank active digest with a
         * previous one set fails decodeHex and is reported as invalid. A blank username with
         * digests present gives MISCONFIGURED. Every state other than ENABLED keeps null digests.
         */
        private static Configuration parse(String serviceUsernameValue, String activeTokenSha256Value,
                                           String previousTokenSha256Value) {
            String username = trimToEmpty(serviceUsernameValue);
            String active = trimToEmpty(activeTokenSha256Value);
            String previous = trimToEmpty(previousTokenSha256Value);
            if (active.length() == 0 && previous.length() == 0) {
                return new Configuration(username, null, null, ConfigurationState.DISABLED);
            }

            List<String> invalidKeys = new ArrayList<String>();
            byte[] activeDigest = decodeHex(active);
            byte[] previousDigest = previous.length() == 0 ? null : decodeHex(previous);
            if (activeDigest == null) {
                invalidKeys.add(ACTIVE_DIGEST_KEY);
            }
            if (previous.length() > 0 && previousDigest == null) {
                invalidKeys.add(PREVIOUS_DIGEST_KEY);
            }
            if (username.length() == 0) {
                invalidKeys.add(SERVICE_USERNAME_KEY);
            }
            if (!invalidKeys.isEmpty()) {
                // Only the property names are logged, never their values.
                LOGGER.log(Level.WARNING, "Invalid IIIF crawler configuration: " + invalidKeys);
                return new Configuration(username, null, null, ConfigurationState.MISCONFIGURED);
            }
            return new Configuration(username, activeDigest, previousDigest, ConfigurationState.ENABLED);
        }
    }

    private static String trimToEmpty(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * Accepts exactly 64 hex characters in either case and produces 32 bytes. For the pair "aF",
     * high is 10 and low is 15, so (10<<4)|15 = 175, which is stored as the byte -81.
     */
    private static byte[] decodeHex(String value) {
        if (value.length() != 64) {
            return null;
        }
        byte[] decoded = new byte[32];
        for (int i = 0; i < decoded.length; i++) {
            int high = hexValue(value.charAt(i * 2));
            int low = hexValue(value.charAt(i * 2 + 1));
            if (high < 0 || low < 0) {
                return null;
            }
            decoded[i] = (byte) ((high << 4) | low);
        }
        return decoded;
    }

    /**
     * Returns -1 for any non-hex character, which makes decodeHex reject the whole value.
     */
    private static int hexValue(char value) {
        if (value >= '0' && value <= '9') {
            return value - '0';
        }
        if (value >= 'a' && value <= 'f') {
            return value - 'a' + 10;
        }
        if (value >= 'A' && value <= 'F') {
            return value - 'A' + 10;
        }
        return -1;
    }
}
