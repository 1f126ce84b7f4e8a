/*
 * Starts the viewer web app in Jetty with Shibboleth switched on, then checks reCAPTCHA validation
 * and a Basic-authenticated user who signs in from an address that IPRANGES holds. start seeds a
 * user, a one-address range and a reCAPTCHA configuration in MariaDB. It then starts
 * RecaptchaVerify with the same secret, writes a copy of the security properties with shib.enabled
 * flipped into the war folder, and starts Jetty on a free port. Both tests go through send, which
 * attaches the Basic credentials to every request. stop shuts both servers and deletes the rows by
 * the ids and name that start used.
 */
package com.selmevia.insight.web.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import stubs.web006.RecaptchaVerify;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Base64;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The sign-in services through their stand-ins, in the surefire execution sign-in-services (the JVM
 * resolves www.recaptcha.net through stubs/006-recaptcha/hosts and trusts its certificate): the
 * reCAPTCHA check against the verification stand-in on 127.0.0.1:443, and Shibboleth sign-in
 * (shib.enabled=true, the service provider stand-in of stubs/006-shibboleth) from an address in IPRANGES.
 */
class SignInServicesTest {
    private static final String DB = "jdbc:mariadb://127.0.0.1:3306/luna";
    private static final String SECRET = "sign-in-test-secret";
    /**
     * Preemptive Basic credentials for every request, checked by the HashLoginService realm named
     * "shib" that start registers.
     */
    private static final String BASIC = "Basic " + Base64.getEncoder().encodeToString("shibuser:secret".getBytes(StandardCharsets.UTF_8));
    /**
     * Redirects are not followed, so a redirect comes back to the caller as its own answer rather
     * than as the page it points to.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();
    private static Server server;
    private static RecaptchaVerify recaptcha;
    private static String base;
    /**
     * Generated keys of the rows start inserts; stop deletes exactly these rows and leaves any
     * other IPRANGES or configuration rows alone.
     */
    private static int rangeId;
    private static int configId;

    @BeforeAll
    static void start() throws Exception {
        // Without the hosts-file property, assumeTrue aborts the class as skipped rather than
        // failed, so an ordinary test run never starts this server.
        assumeTrue(System.getProperty("jdk.net.hosts.file") != null, "runs in the sign-in-services execution");
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // INSERT IGNORE leaves an existing credentials row 1 in place; WebAppBootTest seeds
            // the same row, so either class may run first.
            s.execute("INSERT IGNORE INTO CREDENTIALS(ID, NAME, PUBLICCONTENTALLOWED) VALUES (1, 'default', 1)");
            // No password is stored; this user is authenticated by the container's Basic realm,
            // not by the login form.
            s.execute("INSERT INTO USERS(USERNAME, ENABLED, CREDENTIALSID) VALUES ('shibuser', 1, 1)");
            // Low and high bounds are both the loopback address, so the range holds exactly the
            // address the test client connects from.
            rangeId = insert(c, "INSERT INTO IPRANGES(LOWADDRESS, HIGHADDRESS, CREDENTIALSID) VALUES ('127.0.0.1', '127.0.0.1', 1)");
            // A minimum score of 0.5 places the two tokens the test sends, 0.9 and 0.2, on either
            // side of the threshold.
            configId = insert(c, "INSERT INTO APPLICATIONCONFIGURATION(RECAPTCHAV3SECRETKEY, RECAPTCHAV3MINSCORE) VALUES (?, 0.5)", SECRET);
        }
        // The stubs folder is a sibling of the module's working directory; normalize removes the
        // ".." so the resolved paths below are plain absolute paths.
        Path stand = Paths.get("..", "stubs").toAbsolutePath().normalize();
        // Port 443 is used because the validation call goes to the hosts-mapped name over HTTPS on
        // its default port; the keystore comes from the target folder of the 006-recaptcha module.
        recaptcha = RecaptchaVerify.start(443, stand.resolve("006-recaptcha/target/recaptcha.p12").toString(), SECRET);
        // the shipped settings with Shibboleth on, found before target/classes by the web app's own class loader
        Path war = Files.createTempDirectory("luna-war");
        // webApp creates WEB-INF/classes in the fresh temp folder, so the properties file can be
        // written there next.
        WebAppContext app = WebAppBootTest.webApp(war);
        // A plain text replace; if the shipped file has no exact "shib.enabled=false", the copy is
        // written unchanged and Shibboleth stays as shipped.
        Files.write(war.resolve("WEB-INF/classes/luna-security.properties"), new String(Files.readAllBytes(
                Paths.get("target/classes/luna-security.properties")), StandardCharsets.UTF_8)
                .replace("shib.enabled=false", "shib.enabled=true").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the OS pick a free port; the chosen port is read back from the connector
        // once the server has started.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        // Registered as a server bean so the web app's security handler can look up a realm by its
        // name.
        server.addBean(new HashLoginService("shib", stand.resolve("006-shibboleth/users.properties").toString()));
        app.setOverrideDescriptor(stand.resolve("006-shibboleth/override-web.xml").toString());
        // With parent priority off, the web app's own class loader finds the rewritten properties
        // in WEB-INF/classes before the test class path copy.
        app.setParentLoaderPriority(false);
        server.setHandler(app);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/luna/servlet";
    }

    /**
     * Binds the varargs as parameters 1..n and returns the first generated key of the single
     * inserted row; if no key is returned, getInt throws instead of yielding a value.
     */
    private static int insert(Connection c, String sql, Object... values) throws Exception {
        try (PreparedStatement p = c.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.length; i++) {
                p.setObject(i + 1, values[i]);
            }
            p.executeUpdate();
            try (ResultSet keys = p.getGeneratedKeys()) {
                keys.next();
                return keys.getInt(1);
            }
        }
    }

    @AfterAll
    static void stop() throws Exception {
        // Null checks let stop run after a start that failed before the server or the verifier was
        // assigned.
        if (server != null) {
            server.stop();
        }
        if (recaptcha != null) {
            recaptcha.close();
        }
        // Only the rows this class added are removed; credentials row 1 is kept because
        // WebAppBootTest relies on the same row.
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna");
             PreparedStatement range = c.prepareStatement("DELETE FROM IPRANGES WHERE ID = ?");
             PreparedStatement config = c.prepareStatement("DELETE FROM APPLICATIONCONFIGURATION WHERE ID = ?");
             Statement s = c.createStatement()) {
            range.setInt(1, rangeId);
            range.executeUpdate();
            config.setInt(1, configId);
            config.executeUpdate();
            s.execute("DELETE FROM USERS WHERE USERNAME = 'shibuser'");
        }
    }

    /**
     * A null json sends a GET; a non-null json turns the request into a JSON POST. A null cookie
     * sends no Cookie header, so the server sees a new session.
     */
    private static HttpResponse<String> send(String path, String cookie, String json) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Authorization", BASIC);
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        if (json != null) {
            request.header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json));
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void recaptchaPassesAGoodScoreAndFailsALowOne() throws Exception {
        // Token "0.9" is expected back as score 0.9, which is at or above the configured 0.5, so
        // the answer reports success and echoes the redirect target.
        HttpResponse<String> pass = send("/validate", null, "{\"token\": \"0.9\", \"redirectUrl\": \"/luna/servlet/view/all\"}");
        assertEquals(200, pass.statusCode(), pass.body());
        assertTrue(pass.body().contains("\"success\":true") && pass.body().contains("\"score\":0.9")
                && pass.body().contains("\"redirectUrl\":\"/luna/servlet/view/all\""), pass.body());
        // Score 0.2 is under 0.5, so the answer carries the failure message and no redirectUrl to
        // continue to.
        HttpResponse<String> fail = send("/validate", null, "{\"token\": \"0.2\", \"redirectUrl\": \"/luna/servlet/view/all\"}");
        assertTrue(fail.body().contains("\"score\":0.2") && fail.body().contains("Verification failed.")
                && !fail.body().contains("redirectUrl"), fail.body());
    }

    @Test
    void aShibbolethUserStaysSignedInFromAnAddressInTheRanges() throws Exception {
        // the first request of a new session, from 127.0.0.1, which IPRANGES holds
        HttpResponse<String> first = send("/user/settings", null, null);
        // No cookie is sent, so this 200 shows that Basic sign-in plus the address range is enough
        // to open the settings page.
        assertEquals(200, first.statusCode(), first.body());
        assertTrue(first.body().contains("name=\"defaultPageSize\""), first.body());
        // Keeps only "SSOcookie=value", the part before the first ';'; get() throws if the first
        // answer set no such cookie.
        String cookie = first.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("SSOcookie="))
                .map(c -> c.substring(0, c.indexOf(';'))).findFirst().get();
        HttpResponse<String> again = send("/user/settings", cookie, null);
        assertTrue(again.body().contains("name=\"defaultPageSize\""), again.body());
        // With the session cookie the page is still the settings form and not a sign-in form
        // asking for a username.
        assertFalse(again.body().contains("name=\"username\""), again.body());
    }
}
