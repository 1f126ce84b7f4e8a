/*
 * Boots the full viewer web app in Jetty against the luna database on a local MariaDB and drives
 * it over HTTP as a signed-in administrator, an editor, or an anonymous client. start seeds the
 * shared credentials row, a public collection, two users with the same legacy password digest
 * (only ADMIN gets superAdmin) and three media rows, then starts Jetty on a free port. Tests add
 * further rows by JDBC and check both the HTTP answers and the stored rows. removeUsers deletes
 * those rows by fixed names and id prefixes, both before seeding and after the server stops.
 * login, send, wa and serve are the shared helpers; webApp is also used by SignInServicesTest.
 */
package com.selmevia.insight.web.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmevia.insight.core.domain.authenticators.LegacyUserAuthenticator;
import com.selmevia.insight.web.geojson.GeoJsonJobFlowTest;
import stubs.web006.CollectionChatUpstream;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import com.sun.net.httpserver.HttpServer;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The web application as web.xml starts it in Jetty 9.4 (context /luna, the shipped properties,
 * MariaDB luna on 127.0.0.1:3306 with the shipped schema): sign-in through Shiro and the viewer's
 * realm, the GeoJSON API behind its security filter, the cache purge.
 */
public class WebAppBootTest {
    private static final String DB = "jdbc:mariadb://127.0.0.1:3306/luna";
    /**
     * Usernames chosen so removeUsers can delete exactly these accounts and everything tied to
     * them.
     */
    private static final String ADMIN = "boot-test-admin";
    private static final String EDITOR = "boot-test-editor";
    private static Server server;
    /**
     * Public and static, set only after the server has started; every helper builds its request
     * URL from it.
     */
    public static String base;
    /**
     * Redirects are never followed, so the tests can read the 302 status and its Location header
     * themselves.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

    @BeforeAll
    public static void start() throws Exception {
        // Seeding uses one connection, and the media rows use a second; both run before the server
        // starts, so the web app sees them on its first request.
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // INSERT IGNORE keeps an existing credentials row 1; SignInServicesTest inserts the
            // same row.
            s.execute("INSERT IGNORE INTO CREDENTIALS(ID, NAME, PUBLICCONTENTALLOWED) VALUES (1, 'default', 1)");
            // chat needs a collection the default credentials see
            s.execute("INSERT IGNORE INTO MEDIACOLLECTIONS(ID, COLLECTIONNAME, PUBLICCOLLECTION) VALUES ('MAPS~1~1', 'Maps', 1)");
            // Clears leftovers of an earlier run that did not reach stop, so the plain INSERTs
            // below do not meet rows with the same names.
            removeUsers(c);
            for (String user : new String[] {ADMIN, EDITOR}) {
                try (PreparedStatement p = c.prepareStatement(
                        "INSERT INTO USERS(USERNAME, PASSWORD, ENABLED, CREDENTIALSID) VALUES (?, ?, 1, 1)")) {
                    p.setString(1, user);
                    // Both users start with the legacy digest of "secret";
                    // userSettingsAreShownAndStored changes the editor's password and writes this
                    // digest back afterwards.
                    p.setString(2, LegacyUserAuthenticator.digest("secret"));
                    p.executeUpdate();
                }
            }
            // INSERT IGNORE keeps the grant in place across runs; only the admin is linked to the
            // superAdmin role below, which the first test relies on to tell 200 from 403.
            s.execute("INSERT IGNORE INTO ROLEPERMISSIONS(ROLENAME, PERMISSION) VALUES ('superAdmin', 'secure')");
            try (PreparedStatement p = c.prepareStatement(
                    "INSERT INTO USERROLES(USERID, ROLENAME) SELECT ID, 'superAdmin' FROM USERS WHERE USERNAME = ?")) {
                p.setString(1, ADMIN);
                p.executeUpdate();
            }
        }
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // Three media: 77 is a 4000 x 3000 image, 78 a 2000 x 1000 image, 79 a book with zero
            // size and no image URL. The image URLs point at port 1 on loopback, and tests that
            // need real bytes repoint URLSIZE4 to a local server. removeUsers deletes every
            // identity starting with MAPS~1~1~ first, so these inserts do not collide.
            s.execute("INSERT INTO LUNAMEDIA(IDENTITY, DISPLAYTITLE, MEDIATYPE, MAXWIDTH, MAXHEIGHT, URLSIZE4) VALUES"
                    + " ('MAPS~1~1~77~1', 'Harbour chart', 'IMAGE', 4000, 3000, 'http://127.0.0.1:1/harbour.jpg'),"
                    + " ('MAPS~1~1~78~1', 'River survey', 'IMAGE', 2000, 1000, 'http://127.0.0.1:1/river.jpg'),"
                    + " ('MAPS~1~1~79~1', 'Pilot book', 'BOOK', 0, 0, NULL)");
        }
        // Port 0 asks the OS for a free port; base is built from the port the connector actually
        // bound.
        server = new Server(new InetSocketAddress("127.0.0.1", 0));
        WebAppContext app = webApp(Files.createTempDirectory("luna-war"));
        // Parent priority makes classes and resources on the test class path win over the web
        // app's own, so the shipped target/classes settings are the ones loaded.
        app.setParentLoaderPriority(true);
        server.setHandler(app);
        server.start();
        base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/luna/servlet";
    }

    /**
     * The web application at /luna as the war lays it out: src/main/webapp over the war folder, whose
     * WEB-INF/classes holds the messages read by servlet context path; JSP support as jetty-maven-plugin
     * gives it (Jasper's initializer, the Spring tag library from the class path).
     */
    static WebAppContext webApp(Path war) throws Exception {
        // The war folder must be fresh: Files.copy without options throws if messages.properties
        // is already there. Both callers pass a new temp directory.
        Files.createDirectories(war.resolve("WEB-INF/classes"));
        Files.copy(Paths.get("target/classes/messages.properties"), war.resolve("WEB-INF/classes/messages.properties"));
        WebAppContext app = new WebAppContext();
        app.setContextPath("/luna");
        // Resources are looked up in src/main/webapp first and then in the war folder, so the
        // folder supplies only what the source tree lacks, such as WEB-INF/classes.
        app.setBaseResource(new ResourceCollection(Resource.newResource("src/main/webapp"), Resource.newResource(war)));
        // A failing servlet or filter makes server.start throw, so the @BeforeAll fails at once
        // instead of leaving the context answering 503.
        app.setThrowUnavailableOnStartupException(true);
        // Only container jars whose path matches spring-webmvc-*.jar are scanned, which is where
        // the Spring tag library comes from; other jars on the test class path are skipped.
        app.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/spring-webmvc-[^/]*\\.jar$");
        // Jasper's initializer is listed by hand with no classes to hand it, because no annotation
        // scan is set up to find it.
        app.setAttribute("org.eclipse.jetty.containerInitializers",
                Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
        // Jasper looks up this attribute to create tag handler instances; SimpleInstanceManager
        // creates them without injection.
        app.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        // Runs the initializers listed in the attribute above when the context starts;
        // managed=true ties the starter's lifecycle to the context.
        app.addBean(new ServletContainerInitializersStarter(app), true);
        return app;
    }

    @AfterAll
    public static void stop() throws Exception {
        // The server stops before the rows are deleted, so no request still in flight can recreate
        // them after cleanup.
        if (server != null) {
            server.stop();
        }
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna")) {
            removeUsers(c);
        }
    }

    /**
     * Children go before parents: annotations, then media, tiny URLs, group-to-media links,
     * external media, slides with their presentations, and groups. The field values and fields of
     * the collection follow, and role links go before the users. Every name here is one that some
     * test creates.
     */
    private static void removeUsers(Connection c) throws Exception {
        try (Statement s = c.createStatement()) {
            s.execute("DELETE FROM ANNOTATIONS WHERE MEDIAID = 'MAPS~1~1~77~1'");
            s.execute("DELETE FROM LUNAMEDIA WHERE IDENTITY LIKE 'MAPS~1~1~%'");
            s.execute("DELETE FROM TINYURLS WHERE MAPPEDURL LIKE 'http://127.0.0.1/luna/%'");
            // External media are linked into groups under the id "DEFAULT~0~0~" + MEDIAID, the
            // form uploadedMediaAreListedAndCopiedToAGroup checks; the join removes link and media
            // together.
            s.execute("DELETE m, e FROM MEDIAGROUPMEDIAMAP m JOIN EXTERNALMEDIA e ON m.MEDIAID = CONCAT('DEFAULT~0~0~', e.MEDIAID)"
                    + " WHERE e.DISPLAYTITLE = 'Quay'");
            s.execute("DELETE m FROM MEDIAGROUPMEDIAMAP m JOIN MEDIAGROUPS g ON g.ID = m.MEDIAGROUPID WHERE g.DISPLAYNAME = 'Detail picks'");
            s.execute("DELETE m, e FROM MEDIAGROUPMEDIAMAP m JOIN EXTERNALMEDIA e ON m.MEDIAID = CONCAT('DEFAULT~0~0~', e.MEDIAID)"
                    + " WHERE e.DISPLAYTITLE = 'Upload one'");
            s.execute("DELETE FROM EXTERNALMEDIA WHERE DISPLAYTITLE = 'Upload one'");
            s.execute("DELETE m FROM MEDIAGROUPMEDIAMAP m JOIN MEDIAGROUPS g ON g.ID = m.MEDIAGROUPID WHERE g.DISPLAYNAME IN ('Trip plan', 'Show picks', 'Feed picks', 'Export picks')");
            // LEFT JOIN deletes the presentation even when it has no slides left.
            s.execute("DELETE d, p FROM PRESENTATIONS p LEFT JOIN SLIDES d ON d.PRESENTATIONID = p.ID WHERE p.DISPLAYNAME = 'Harbour tour'");
            // The empty name is listed for the group that a refused empty-name form would have
            // stored; groupFormRefusesAnEmptyNameAndRedirectsWithinTheContext checks that none
            // exists.
            s.execute("DELETE FROM MEDIAGROUPS WHERE DISPLAYNAME IN ('Favourites', 'Detail picks', 'Locked picks', 'Uploads', 'Trip plan', 'Show picks', 'Feed picks', 'Export picks', 'Route plan', '')");
            s.execute("DELETE FROM MEDIAFIELDVALUES WHERE IDENTITY LIKE 'MAPS~1~1~%'");
            s.execute("DELETE FROM MEDIAFIELDS WHERE COLLECTIONID = 'MAPS~1~1'");
        }
        // Role links must go before the users they point to; the loop binds the same two names to
        // both statements and runs them in that order.
        try (PreparedStatement p = c.prepareStatement(
                "DELETE r FROM USERROLES r JOIN USERS u ON u.ID = r.USERID WHERE u.USERNAME IN (?, ?)");
             PreparedStatement q = c.prepareStatement("DELETE FROM USERS WHERE USERNAME IN (?, ?)")) {
            for (PreparedStatement s : new PreparedStatement[] {p, q}) {
                s.setString(1, ADMIN);
                s.setString(2, EDITOR);
                s.executeUpdate();
            }
        }
    }

    /** Signs in through the login form; the session cookie, or null when refused. */
    private static String login(String user, String password) throws Exception {
        // The form carries a returnUrl to the GeoJSON import page, and a successful sign-in is
        // expected to redirect exactly there.
        HttpResponse<String> answer = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/login"))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("username=" + user + "&password=" + password
                        + "&returnUrl=/luna/servlet/annotation/admin/geojson-import/"))
                .build(), HttpResponse.BodyHandlers.ofString());
        // Any status other than 302 must be 401 with the refusal text; a different status fails
        // the calling test instead of returning null.
        if (answer.statusCode() != 302) {
            assertEquals(401, answer.statusCode(), answer.body());
            assertTrue(answer.body().contains("The account name or password is not correct."), answer.body());
            return null;
        }
        // Strips scheme and host, so an absolute and a context-relative Location compare equal.
        assertEquals("/luna/servlet/annotation/admin/geojson-import/", answer.headers().firstValue("Location").get()
                .replaceFirst("^http://[^/]+", ""));
        // Returns only "SSOcookie=value", cut at the first ';'; null if a 302 came without that
        // cookie.
        return answer.headers().allValues("Set-Cookie").stream().filter(c -> c.startsWith("SSOcookie="))
                .map(c -> c.substring(0, c.indexOf(';'))).findFirst().orElse(null);
    }

    /** A started server on 127.0.0.1 that answers every address with the body. */
    private static HttpServer serve(byte[] body) throws Exception {
        // Port 0 picks a free port and backlog 0 takes the system default; callers read the port
        // from getAddress() and must stop the server themselves.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            // The length is known in advance, so the answer is sent with a fixed Content-Length;
            // the path and method are ignored.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        http.start();
        return http;
    }

    /**
     * Every method is sent with an empty body and parameters go in the query string; a null cookie
     * sends the request with no session.
     */
    private static HttpResponse<String> send(String method, String path, String cookie) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path))
                .method(method, HttpRequest.BodyPublishers.noBody());
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void signInOpensTheGeoJsonApiAndCachePurgeToSuperAdminsOnly() throws Exception {
        // A wrong password takes login's 401 branch and returns null.
        assertEquals(null, login(ADMIN, "wrong"));
        // the reCAPTCHA page returns only to this site
        HttpResponse<String> verify = send("GET", "/verify?redirectUrl=http://elsewhere.example/x", null);
        assertEquals(200, verify.statusCode(), verify.body());
        assertTrue(verify.body().contains("data-validation-url=\"/luna/servlet/validate\"")
                && verify.body().contains("data-redirect-url=\"/luna/\""), verify.body());
        // Without a session the API answers 401 rather than redirecting to the login page.
        assertEquals(401, send("GET", "/annotation/admin/geojson-import/api/profiles", null).statusCode());

        String admin = login(ADMIN, "secret");
        assertNotNull(admin);
        HttpResponse<String> profiles = send("GET", "/annotation/admin/geojson-import/api/profiles", admin);
        assertEquals(200, profiles.statusCode(), profiles.body());
        assertTrue(profiles.body().contains("\"maps\""), profiles.body());
        // the session id is read from its cookie only, not from the address
        assertEquals(401, send("GET", "/annotation/admin/geojson-import/api/profiles?" + admin, null).statusCode());
        HttpResponse<String> purge = send("POST", "/annotation/admin/geojson-import/purge-caches", admin);
        assertEquals(200, purge.statusCode(), purge.body());
        // The purge answer is compared as an exact string.
        assertEquals("{\"status\":\"purged\"}", purge.body());

        String editor = login(EDITOR, "secret");
        // The editor is signed in but has no superAdmin role, so both endpoints answer 403 rather
        // than 401.
        assertEquals(403, send("GET", "/annotation/admin/geojson-import/api/profiles", editor).statusCode());
        assertEquals(403, send("POST", "/annotation/admin/geojson-import/purge-caches", editor).statusCode());
        // Reindex refuses in the body text, not with a status code.
        assertTrue(send("GET", "/annotation/reindex?mediaId=MAPS~1~1~77~1", editor).body().contains("Not authorized"));
    }

    @Test
    void annotationRoundTripThroughTheAnnotationsController() throws Exception {
        // the shipped settings index annotations in the Solr on 127.0.0.1:8983
        Process solr = GeoJsonJobFlowTest.startSolr(Files.createTempDirectory("luna-solr").resolve("solr"), 8983);
        try {
            // Waits until Solr answers, so the first annotation is indexed rather than lost.
            GeoJsonJobFlowTest.awaitSolr(solr, 8983);
            String admin = login(ADMIN, "secret");
            String media = "/?mediaId=MAPS~1~1~77~1";
            // annotationId=-1 asks for a new annotation; the answer carries the id it was given.
            HttpResponse<String> added = send("POST", "/annotation/editAnnotation" + media
                    + "&annotationId=-1&annotation=Harbour&xPos=10&yPos=20&imgWidth=400&imgHeight=300", admin);
            assertEquals(200, added.statusCode(), added.body());
            // Takes the digits after "id":; if the key is missing the whole body stays, and the
            // next assertion fails with the body shown.
            String id = added.body().replaceFirst("(?s).*\"id\":(\\d+).*", "$1");
            assertTrue(added.body().contains("MAPS~1~1~77~1/annotation/" + id + "\""), added.body());
            // A doubled slash would mean an empty segment where the media id belongs in the
            // annotation URL.
            assertFalse(added.body().contains("/iiif//"), added.body());
            HttpResponse<String> fetched = send("GET", "/annotation/fetchAnnotation" + media, admin);
            assertTrue(fetched.body().contains("\"annotation\":\"Harbour\""), fetched.body());
            // the IIIF content search of the media finds it, and not for other words
            HttpResponse<String> hits = send("GET", "/iiif/services/MAPS~1~1~77~1/search?q=harbour", admin);
            assertTrue(hits.body().contains("Harbour") && hits.body().contains("/annotation/" + id + "\""), hits.body());
            // The search for another word must not return the annotation.
            assertTrue(!send("GET", "/iiif/services/MAPS~1~1~77~1/search?q=river", admin).body().contains("Harbour"));
            assertEquals(200, send("POST", "/annotation/removeAnnotation" + media + "&annotationId=" + id, admin)
                    .statusCode());
            // After removal the fetch answers exactly an empty object list.
            assertEquals("{\"object\":[]}", send("GET", "/annotation/fetchAnnotation" + media, admin).body());
            // a Web Annotation's new text is its answer and what the search of its canvas finds
            String canvas = "http://127.0.0.1/luna/servlet/iiif/m/MAPS~1~1~77~1/canvas/c1";
            String created = wa("create?mediaId=MAPS~1~1~77~1", "", "Pier", canvas, admin);
            // The reluctant .*? takes the first "id" in the pretty-printed answer (space, colon,
            // space), which is the annotation's own id.
            String waId = created.replaceFirst("(?s).*?\"id\" : \"([^\"]+)\".*", "$1");
            assertTrue(wa("update?mediaId=MAPS~1~1~77~1", waId, "Jetty", canvas, admin).contains("Jetty"));
            HttpResponse<String> found = send("GET", "/iiif/annotation/wa/search?uri=" + canvas, admin);
            assertTrue(found.body().contains("Jetty"), found.body());
            // Removes the Web Annotation again; its answer is not checked.
            wa("destroy?mediaId=MAPS~1~1~77~1", waId, "Jetty", canvas, admin);
            // an Open Annotation a viewer names with a UUID of its own is saved
            HttpResponse<String> oa = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/iiif/annotation/oa/create"))
                    .header("Cookie", admin).POST(HttpRequest.BodyPublishers.ofString("{\"@id\":\"urn:uuid:5c1c0000-0000-4000"
                    + "-8000-000000000001\",\"@type\":\"oa:Annotation\",\"resource\":[{\"@type\":\"dctypes:Text\",\"chars\":"
                    + "\"Quay\"}],\"on\":{\"@type\":\"oa:SpecificResource\",\"full\":\"" + canvas + "\",\"selector\":"
                    + "{\"@type\":\"oa:FragmentSelector\",\"value\":\"xywh=1,2,3,4\"}}}")).build(),
                    HttpResponse.BodyHandlers.ofString());
            // Passes only with a 200 whose body echoes the annotation's text.
            assertTrue(oa.statusCode() == 200 && oa.body().contains("Quay"), oa.body());
        } finally {
            // Kills Solr and waits for it to exit, so port 8983 is free for the next start.
            solr.destroyForcibly().waitFor();
        }
    }

    /** Posts a Web Annotation with one text body on the canvas to wa/{action}; the answer. */
    private static String wa(String action, String id, String text, String canvas, String cookie) throws Exception {
        // id "" is sent for a create. The JSON is built by concatenation, so text and canvas go in
        // as given.
        return HTTP.send(HttpRequest.newBuilder(URI.create(base + "/iiif/annotation/wa/" + action)).header("Cookie", cookie)
                .POST(HttpRequest.BodyPublishers.ofString("{\"id\":\"" + id + "\",\"type\":\"Annotation\",\"body\":[{\"type\":"
                        + "\"TextualBody\",\"value\":\"" + text + "\"}],\"target\":{\"source\":\"" + canvas
                        + "\",\"selector\":{\"type\":\"FragmentSelector\",\"value\":\"xywh=1,2,3,4\"}}}")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
    }

    @Test
    void iiifManifestSharedSearchAndChangeDiscovery() throws Exception {
        String admin = login(ADMIN, "secret");
        // The manifest's width 4000 comes from the MAXWIDTH seeded for media 77.
        HttpResponse<String> manifest = send("GET", "/iiif/m/MAPS~1~1~77~1/manifest", admin);
        assertEquals(200, manifest.statusCode(), manifest.body());
        assertTrue(manifest.body().contains("/luna/servlet/iiif/m/MAPS~1~1~77~1/manifest")
                && manifest.body().contains("Harbour chart") && manifest.body().contains("\"width\" : 4000"),
                manifest.body());

        // a search shared as a IIIF collection holds the manifests of the media it finds
        HttpResponse<String> shared = send("GET", "/iiif/view/search?q=Harbour&mappedUrl=%2Fluna%2Fservlet%2Fview%2Fsearch%3Fq%3DHarbour", admin);
        assertEquals(200, shared.statusCode(), shared.body());
        // Pulls the collection path with its hex token out of the answer.
        String collectionUrl = shared.body().replaceFirst("(?s).*(/iiif/collection/s/[0-9a-f]+).*", "$1");
        HttpResponse<String> collection = send("GET", collectionUrl, admin);
        // Only media 77 has "Harbour" in its title, so the collection holds its manifest and not
        // that of 78.
        assertTrue(collection.body().contains("MAPS~1~1~77~1/manifest") && !collection.body().contains("MAPS~1~1~78~1"),
                collection.body());

        // the change activities of a collection shared with harvesters: one "Update" per media manifest
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // Change activities are offered only for a collection marked shared.
            s.execute("UPDATE MEDIACOLLECTIONS SET SHAREDCOLLECTION = 1 WHERE ID = 'MAPS~1~1'");
        }
        HttpResponse<String> stream = send("GET", "/iiif/activitystreams/MAPS~1~1", admin);
        // Three seeded media give three Update activities.
        assertTrue(stream.body().contains("\"totalItems\" : 3"), stream.body());
        // With pgs=1, page 0 links on to page 1.
        HttpResponse<String> page = send("GET", "/iiif/activitystream/collection/MAPS~1~1/page/0?pgs=1", admin);
        assertTrue(page.body().contains("MAPS~1~1~77~1/manifest") && page.body().contains("/page/1\""), page.body());
        // An unknown collection id answers 410 Gone.
        assertEquals(410, send("GET", "/iiif/activitystreams/NONE~1~1", admin).statusCode());
    }

    @Test
    void iiifImageIsScaledFromTheLargestSourceImage() throws Exception {
        // the media's largest image (2000 x 1000) from an image server on 127.0.0.1
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A blank JPEG of exactly 78's seeded size, 2000 x 1000.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(2000, 1000, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        HttpServer images = serve(jpeg.toByteArray());
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // Only media 78 is repointed; the server returns the same bytes for river.jpg or any
            // other path.
            s.execute("UPDATE LUNAMEDIA SET URLSIZE4 = 'http://127.0.0.1:" + images.getAddress().getPort()
                    + "/river.jpg' WHERE IDENTITY = 'MAPS~1~1~78~1'");
            String admin = login(ADMIN, "secret");
            // "!200,200" is the IIIF best fit within 200 x 200 that keeps the aspect: 2000 x 1000
            // scaled by 0.1 gives 200 x 100.
            HttpResponse<byte[]> image = HTTP.send(HttpRequest.newBuilder(URI.create(base
                    + "/iiif/MAPS~1~1~78~1/full/!200,200/0/default.jpg")).header("Cookie", admin).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(200, image.statusCode());
            java.awt.image.BufferedImage scaled = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(image.body()));
            assertEquals("200x100", scaled.getWidth() + "x" + scaled.getHeight());
        } finally {
            // stop(0) closes the image server at once.
            images.stop(0);
        }
    }

    @Test
    void browseByCategoryAndTitleShowTheFieldFacets() throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // The W4 types WHO and WHERE are expected to show as the "Who" and "Where" headings.
            s.execute("INSERT INTO MEDIAFIELDS(COLLECTIONID, FIELDNAME, DISPLAYNAME, DISPLAYORDER, W4TYPE) VALUES"
                    + " ('MAPS~1~1', 'creator', 'Creator', 1, 'WHO'), ('MAPS~1~1', 'place', 'Place', 2, 'WHERE')");
            // Counts: Blaeu on 78 and 79 gives 2; Rhine on 78 and 77 gives 2; "Rhine mouth" on 79
            // is a separate value and must not be counted into Rhine.
            s.execute("INSERT INTO MEDIAFIELDVALUES(IDENTITY, FIELDNAME, VALUE) VALUES ('MAPS~1~1~78~1', 'creator', 'Blaeu'),"
                    + " ('MAPS~1~1~78~1', 'place', 'Rhine'), ('MAPS~1~1~79~1', 'creator', 'Blaeu'),"
                    + " ('MAPS~1~1~77~1', 'place', 'Rhine'), ('MAPS~1~1~79~1', 'place', 'Rhine mouth')");
        }
        String admin = login(ADMIN, "secret");
        HttpResponse<String> category = send("GET", "/browseByCategory", admin);
        assertEquals(200, category.statusCode(), category.body());
        assertTrue(category.body().matches("(?s).*<h2>Who</h2>\\s*<ul>\\s*<li><a [^>]*>Blaeu</a> \\(2\\).*<h2>Where</h2>\\s*<ul>\\s*<li><a [^>]*>Rhine</a> \\(2\\).*"),
                category.body());
        // each value's link finds the media it counts: the whole value, also one holding a space
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("href=\"/luna/servlet([^\"]*)\">Rhine( mouth)?<").matcher(category.body());
        for (String[] found : new String[][] {{"Harbour chart", "River survey"}, {"Pilot book"}}) {
            assertTrue(link.find(), category.body());
            String page = send("GET", link.group(1), admin).body();
            // The result count and the first title are checked on each page the link opens.
            assertTrue(page.contains("<p>" + found.length + " results</p>") && page.contains(">" + found[0] + "</li>"), page);
        }
        // Listing by the letter R shows values starting with R, so Rhine appears and Blaeu does
        // not.
        HttpResponse<String> title = send("GET", "/browseByTitle/R", admin);
        assertTrue(title.body().contains(">Rhine</a>") && !title.body().contains(">Blaeu</a>"), title.body());
    }

    @Test
    void searchReadsFieldValuesOrAndDateRangesAndShowsCustomFacets() throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // subject has no W4 type but is a facet field; made is a WHEN field and not a facet.
            s.execute("INSERT INTO MEDIAFIELDS(COLLECTIONID, FIELDNAME, DISPLAYNAME, DISPLAYORDER, W4TYPE, FACETFIELD) VALUES"
                    + " ('MAPS~1~1', 'subject', 'Subject', 3, NULL, 1), ('MAPS~1~1', 'made', 'Made', 4, 'WHEN', 0)");
            s.execute("INSERT INTO MEDIAFIELDVALUES(IDENTITY, FIELDNAME, VALUE) VALUES ('MAPS~1~1~77~1', 'subject', 'Coast'),"
                    + " ('MAPS~1~1~78~1', 'subject', 'Inland'), ('MAPS~1~1~77~1', 'made', '1650'), ('MAPS~1~1~78~1', 'made', '1720')");
        }
        String admin = login(ADMIN, "secret");
        // %7C is '|', so the query reads "subject|Coast OR subject|Inland" and matches 77 and 78
        // but not the book.
        HttpResponse<String> either = send("GET", "/view/search?q=subject%7CCoast+OR+subject%7CInland", admin);
        assertEquals(200, either.statusCode(), either.body());
        assertTrue(either.body().contains(">Harbour chart</li>") && either.body().contains(">River survey</li>")
                && !either.body().contains(">Pilot book</li>"), either.body());
        // Each custom facet value is listed with its count, here 1 each.
        assertTrue(either.body().matches("(?s).*<h2>Subject</h2><ul>\\s*<li class=\"customFacet\">Coast \\(1\\)</li>"
                + "<li class=\"customFacet\">Inland \\(1\\)</li>.*"), either.body());
        // A field term plus a free word must both match, which leaves only 77.
        HttpResponse<String> one = send("GET", "/view/search?q=subject%7CCoast+harbour", admin);
        assertTrue(one.body().contains(">Harbour chart</li>") && !one.body().contains(">River survey</li>"), one.body());
        // Made 1720 falls within 1700–1800 and 1650 does not, so only 78 is found.
        HttpResponse<String> range = send("GET", "/view/search?dateRangeSearch=dateRangeSearch&dateRangeStart=1700"
                + "&dateRangeEnd=1800", admin);
        assertTrue(range.body().contains(">River survey</li>") && !range.body().contains(">Harbour chart</li>"), range.body());
    }

    @Test
    void ajaxSearchAnswersTheMediaFoundAsJson() throws Exception {
        // includeIiifManifest adds each media's manifest URL; the total is sent as the string "1".
        HttpResponse<String> found = send("GET", "/as/search?q=harbour&includeIiifManifest=true", login(ADMIN, "secret"));
        assertEquals(200, found.statusCode(), found.body());
        assertTrue(found.body().contains("\"displayName\":\"Harbour chart\"") && found.body().contains("MAPS~1~1~77~1/manifest")
                && found.body().contains("\"totalNumberOfResults\":\"1\""), found.body());
        // annotation text with a catalog condition that no media meets finds no annotation
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // The annotation is inserted directly and removed in the finally block even if the
            // assertion fails.
            s.execute("INSERT INTO ANNOTATIONS(MEDIAID, ANNOTATION) VALUES ('MAPS~1~1~77~1', 'Harbour wall')");
            try {
                // No media has subject Nowhere, so the word "wall" must not find the annotation
                // either.
                assertEquals("[]", send("GET", "/as/catalog/annotations?q=subject%7CNowhere+wall", login(ADMIN, "secret")).body());
            } finally {
                s.execute("DELETE FROM ANNOTATIONS WHERE MEDIAID = 'MAPS~1~1~77~1'");
            }
        }
    }

    @Test
    void allMediaSummaryAndAjaxResultsCarryTheStoredValues() throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // A plain field with no W4 type and no facet flag.
            s.execute("INSERT INTO MEDIAFIELDS(COLLECTIONID, FIELDNAME, DISPLAYNAME, DISPLAYORDER) VALUES ('MAPS~1~1', 'scale', 'Scale', 5)");
            s.execute("INSERT INTO MEDIAFIELDVALUES(IDENTITY, FIELDNAME, VALUE) VALUES ('MAPS~1~1~77~1', 'scale', '1:5000')");
        }
        String admin = login(ADMIN, "secret");
        // The collection view lists the book 79 along with the images.
        HttpResponse<String> all = send("GET", "/view/collection/x?cid=MAPS~1~1", admin);
        assertTrue(all.body().contains(">Harbour chart</li>") && all.body().contains(">Pilot book</li>"), all.body());
        HttpResponse<String> summary = send("GET", "/view/mediaSummary?mediaId=MAPS~1~1~77~1", admin);
        assertTrue(summary.body().contains("<dt>Scale</dt><dd>1:5000</dd>"), summary.body());
        HttpResponse<String> found = send("GET", "/as/search?q=harbour", admin);
        // The ajax result carries the stored URLSIZE4 of 77 and its field value.
        assertTrue(found.body().contains("http://127.0.0.1:1/harbour.jpg") && found.body().contains("1:5000"), found.body());
    }

    @Test
    void detailPageShowsTheMediaAndAddsItToAGroup() throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // The group belongs to ADMIN, so it appears in the admin's group picker on the detail
            // page.
            s.execute("INSERT INTO MEDIAGROUPS(USERID, DISPLAYNAME) SELECT ID, 'Detail picks' FROM USERS WHERE USERNAME = '" + ADMIN + "'");
        }
        String admin = login(ADMIN, "secret");
        // the way back keeps only the sort fields and collections it may name (luna:encodedUrl)
        HttpResponse<String> detail = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/detail/MAPS~1~1~77~1"))
                .header("Cookie", admin).header("Referer", "http://127.0.0.1/luna/servlet/view/search?q=x"
                        + "&lc=MAPS~1~1,OTHER~1~1&sort=title,bad%3Bfield").build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, detail.statusCode(), detail.body());
        assertTrue(detail.body().contains("href=\"http&#x3a;&#x2f;&#x2f;127.0.0.1&#x2f;luna&#x2f;servlet&#x2f;view&#x2f;search&#x3f;q&#x3d;x"
                + "&amp;sort&#x3d;title&amp;lc&#x3d;MAPS&#x25;7E1&#x25;7E1\""), detail.body());
        // the media template page for its file type (luna:mediaTemplate)
        assertTrue(detail.body().contains("src=\"/luna/servlet/mediaTemplate?mediaTemplate=1&tpath=default&view=detail&ext=jpg"),
                detail.body());
        assertTrue(detail.body().contains("<h1>Harbour chart</h1>") && detail.body().contains("/servlet/iiif/m/MAPS~1~1~77~1/manifest")
                && detail.body().contains(">Detail picks</option>"), detail.body());
        // Reads the group id from the option that shows its name.
        String group = detail.body().replaceFirst("(?s).*<option value=\"(\\d+)\">Detail picks<.*", "$1");
        HttpResponse<String> added = send("POST", "/detail/submit?mid=MAPS~1~1~77~1&mgid=" + group, admin);
        assertTrue(added.body().contains("SUCCESS"), added.body());
        // Exactly one link row must exist for the group and media.
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM MEDIAGROUPMEDIAMAP WHERE MEDIAGROUPID = " + group
                     + " AND MEDIAID = 'MAPS~1~1~77~1'")) {
            rs.next();
            assertEquals(1, rs.getInt(1));
        }
        // an unknown media is refused with the privilege message
        assertTrue(send("GET", "/detail/MAPS~1~1~99~1", admin).body().contains("The media is unknown or you may not see it."));
    }

    @Test
    void passwordProtectedGroupAsksForItsPassword() throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // The group belongs to EDITOR, is public, and stores the SHA-256 hex of "open" as its
            // password.
            s.execute("INSERT INTO MEDIAGROUPS(USERID, DISPLAYNAME, PUBLICLYVIEWABLE, PASSWORD) SELECT ID, 'Locked picks', 1,"
                    + " SHA2('open', 256) FROM USERS WHERE USERNAME = '" + EDITOR + "'");
        }
        String group;
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT ID FROM MEDIAGROUPS WHERE DISPLAYNAME = 'Locked picks'")) {
            rs.next();
            group = rs.getString(1);
        }
        String page = "/browseByTitle/R?mgid=" + group;
        // An anonymous request is redirected to the password page, with the page's own address
        // encoded as returnUrl.
        assertEquals("/luna/servlet/groups/passwordRequest?mgid=" + group + "&returnUrl=%2Fluna%2Fservlet%2FbrowseByTitle%2FR%3Fmgid%3D" + group,
                send("GET", page, null).headers().firstValue("Location").orElse("").replaceFirst("^http://[^/]+", ""));
        // A wrong password sends it back with failed=true.
        assertTrue(send("GET", page + "&mediaGroupPassword=shut", null).headers().firstValue("Location").orElse("").contains("failed=true"));
        // The owner, signed in, is let through without a password.
        assertTrue(send("GET", page, login(EDITOR, "secret")).headers().firstValue("Location").isEmpty());
        // The right password in the request opens the page for an anonymous client.
        HttpResponse<String> opened = send("GET", page + "&mediaGroupPassword=open", null);
        assertTrue(opened.headers().firstValue("Location").isEmpty(), opened.headers().toString());
        // The prompt's form posts to the decoded returnUrl and shows the "not correct" note
        // because of failed=true.
        HttpResponse<String> ask = send("GET", "/groups/passwordRequest?mgid=" + group + "&failed=true&returnUrl=%2Fluna%2Fservlet%2FbrowseByTitle%2FR", null);
        assertTrue(ask.body().contains("action=\"/luna/servlet/browseByTitle/R\"") && ask.body().contains("name=\"mediaGroupPassword\"")
                && ask.body().contains("not correct"), ask.body());
    }

    @Test
    void slideShowsOfAGroupAndOfAProtectedPresentation() throws Exception {
        String group;
        String presentation;
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // Public group of the editor's; the presentation is public and protected by the
            // password "tour".
            s.execute("INSERT INTO MEDIAGROUPS(USERID, DISPLAYNAME, PUBLICLYVIEWABLE) SELECT ID, 'Show picks', 1 FROM USERS WHERE USERNAME = '" + EDITOR + "'");
            s.execute("INSERT INTO PRESENTATIONS(USERID, DISPLAYNAME, PUBLICLYVIEWABLE, PASSWORD) SELECT ID, 'Harbour tour', 1,"
                    + " SHA2('tour', 256) FROM USERS WHERE USERNAME = '" + EDITOR + "'");
            // One query fetches both generated ids.
            try (java.sql.ResultSet rs = s.executeQuery("SELECT (SELECT ID FROM MEDIAGROUPS WHERE DISPLAYNAME = 'Show picks'),"
                    + " (SELECT ID FROM PRESENTATIONS WHERE DISPLAYNAME = 'Harbour tour')")) {
                rs.next();
                group = rs.getString(1);
                presentation = rs.getString(2);
            }
            // Values are group id, media id, sequence: book 1, river 2, harbour 3.
            s.execute("INSERT INTO MEDIAGROUPMEDIAMAP VALUES (" + group + ", 'MAPS~1~1~79~1', 1), (" + group + ", 'MAPS~1~1~78~1', 2),"
                    + " (" + group + ", 'MAPS~1~1~77~1', 3)");
            // Display order puts 78 first (1) and 77 second (2).
            s.execute("INSERT INTO SLIDES(PRESENTATIONID, MEDIAID, DISPLAYORDER) VALUES (" + presentation + ", 'MAPS~1~1~77~1', 2),"
                    + " (" + presentation + ", 'MAPS~1~1~78~1', 1)");
        }
        // the group's images only (not the book), in the group's order
        String admin = login(ADMIN, "secret");
        String show = send("GET", "/slideshow/group/x?mgid=" + group, admin).body();
        // The book is left out, and River comes before Harbour because sequence 2 precedes 3,
        // which gives 2 media.
        assertTrue(show.indexOf("River survey") > 0 && show.indexOf("River survey") < show.indexOf("Harbour chart")
                && !show.contains("Pilot book") && show.contains("\">Back</a> (2 media)")
                && show.contains("<img src=\"http://127.0.0.1:1/river.jpg\" alt=\"River survey\"> River survey</li>"), show);
        String collection = send("GET", "/slideshow/collection/x?cid=MAPS~1~1", admin).body();
        // No link may be rendered with a null target.
        assertTrue(collection.contains("<img src=\"http://127.0.0.1:1/harbour.jpg\" alt=\"Harbour chart\"> Harbour chart</li>")
                && !collection.contains("href=\"null\""), collection);
        // batches start at the record os counts from 0
        String both = send("GET", "/slideshow/collection/x?cid=MAPS~1~1&batch=1&os=0&batchSize=2", admin).body();
        // os=1 with batchSize=1 gives the record at position 1; the reluctant regex keeps the
        // first media id in that answer.
        String second = send("GET", "/slideshow/collection/x?cid=MAPS~1~1&batch=1&os=1&batchSize=1", admin).body()
                .replaceAll("(?s).*?(MAPS~1~1~\\d+~1).*", "$1");
        // That id must appear in the two-record batch after its first media id, that is, as the
        // second record.
        assertTrue(second.startsWith("MAPS") && both.indexOf(second) > both.indexOf("MAPS~1~1~"), both + " / " + second);
        HttpResponse<String> search = send("GET", "/slideshow/search/x?q=harbour", admin);
        assertTrue(search.body().contains("\">Back</a> (1 media)") && search.body().contains("data-id=\"MAPS~1~1~77~1\""), search.body());
        // An anonymous request for the protected presentation redirects to the password page with
        // its pid.
        assertTrue(send("GET", "/playback/presentation/x?pid=" + presentation, null).headers().firstValue("Location").orElse("")
                .contains("/luna/servlet/groups/passwordRequest?pid=" + presentation + "&returnUrl="));
        String slides = send("GET", "/slideshow/fetchSlides?pid=" + presentation + "&presentationPassword=tour", null).body();
        // With the password the slides come in display order, 78 before 77.
        assertTrue(slides.indexOf("MAPS~1~1~78~1") > 0 && slides.indexOf("MAPS~1~1~78~1") < slides.indexOf("MAPS~1~1~77~1"), slides);
    }

    @Test
    void groupIsCreatedReorderedListedAndDeleted() throws Exception {
        String admin = login(ADMIN, "secret");
        // A successful submit answers 302.
        assertEquals(302, send("POST", "/user/groups/properties/submit?displayName=Trip+plan&publiclyViewable=true", admin).statusCode());
        String group;
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT ID FROM MEDIAGROUPS WHERE DISPLAYNAME = 'Trip plan'")) {
            rs.next();
            group = rs.getString(1);
            // These link rows name media ids that have no LUNAMEDIA row; the reorder works on
            // sequence numbers only.
            s.execute("INSERT INTO MEDIAGROUPMEDIAMAP VALUES (" + group + ", 'MAPS~1~1~1~1', 1), (" + group + ", 'MAPS~1~1~2~1', 2)");
        }
        // Moving ~2~1 (wmid) in front of ~1~1 (pmid) must leave the order 2 then 1.
        assertTrue(send("POST", "/user/groups/organize/reorder?mgid=" + group + "&wmid=MAPS~1~1~2~1&pmid=MAPS~1~1~1~1", admin)
                .body().contains("SUCCESS"));
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT GROUP_CONCAT(MEDIAID ORDER BY MEDIASEQUENCE) FROM MEDIAGROUPMEDIAMAP WHERE MEDIAGROUPID = " + group)) {
            rs.next();
            assertEquals("MAPS~1~1~2~1,MAPS~1~1~1~1", rs.getString(1));
        }
        // An anonymous search for "trip" finds the group named "Trip plan".
        assertTrue(send("GET", "/groups/search?searchText=trip", null).body().contains(">Trip plan</a>"));
        // Deleting by GET redirects to the groups list.
        assertTrue(send("GET", "/user/groups/delete/submit?mgid=" + group, admin).headers().firstValue("Location").orElse("").endsWith("/luna/servlet/groups"));
        assertFalse(send("GET", "/groups", null).body().contains("Trip plan"));
    }

    @Test
    void uploadedMediaAreListedAndCopiedToAGroup() throws Exception {
        String group;
        String media;
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            s.execute("INSERT INTO MEDIAGROUPS(USERID, DISPLAYNAME) SELECT ID, 'Uploads' FROM USERS WHERE USERNAME = '" + EDITOR + "'");
            // An uploaded media owned by the editor; its MEDIAID is generated and read back below.
            s.execute("INSERT INTO EXTERNALMEDIA(DISPLAYTITLE, MEDIATYPE, URLSIZE3, OBJECTOWNERID) SELECT 'Upload one', 'IMAGE',"
                    + " 'media/u1.jpg', ID FROM USERS WHERE USERNAME = '" + EDITOR + "'");
            // Uploads are enabled for credentials 1 and turned off again in the finally block.
            s.execute("UPDATE CREDENTIALS SET UPLOADALLOWED = 1, SUPPORTEDUPLOADFORMATS = 'JPG;png' WHERE ID = 1");
            java.sql.ResultSet rs = s.executeQuery("SELECT (SELECT ID FROM MEDIAGROUPS WHERE DISPLAYNAME = 'Uploads'),"
                    + " (SELECT MEDIAID FROM EXTERNALMEDIA WHERE DISPLAYTITLE = 'Upload one')");
            rs.next();
            group = rs.getString(1);
            media = rs.getString(2);
        }
        // The upload services answer on port 8097 and are closed when the try block ends.
        try (stubs.web006.MediaUploadServices services = stubs.web006.MediaUploadServices.start(8097)) {
            String editor = login(EDITOR, "secret");
            // an upload ticket: a batch of the editor library, registered with the media processor
            HttpResponse<String> ticket = send("GET", "/myMedia/uploadTicket", editor);
            // The ticket id is read from the answer's "message".
            String id = ticket.body().replaceFirst("(?s).*\"message\":\"([^\"]+)\".*", "$1");
            // batchOfTicket being non-null shows the ticket was registered with the media
            // processor.
            assertTrue(ticket.body().contains("SUCCESS") && services.batchOfTicket(id) != null, ticket.body());
            // A fresh ticket has no uploads yet.
            assertTrue(send("GET", "/myMedia/getUploadedMediaList?ticketId=" + id, editor).body().contains("\"object\":[]"));
            HttpResponse<String> page = send("GET", "/myMedia/manage", editor);
            assertTrue(page.body().contains("value=\"" + media + "\"> Upload one") && page.body().contains(">Uploads</option>"), page.body());
            send("POST", "/myMedia/manage?actionType=copyTo&selectedMedia=" + media + "&targetGroup=" + group, editor);
            try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
                 java.sql.ResultSet rs = s.executeQuery("SELECT MEDIAID FROM MEDIAGROUPMEDIAMAP WHERE MEDIAGROUPID = " + group)) {
                assertTrue(rs.next());
                // The copy is stored under "DEFAULT~0~0~" + MEDIAID, the prefix removeUsers joins
                // on.
                assertEquals("DEFAULT~0~0~" + media, rs.getString(1));
            }
        } finally {
            try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
                s.execute("UPDATE CREDENTIALS SET UPLOADALLOWED = 0, SUPPORTEDUPLOADFORMATS = NULL WHERE ID = 1");
            }
        }
        // With uploads turned off again, the manage page refuses the editor.
        assertTrue(send("GET", "/myMedia/manage", login(EDITOR, "secret")).body().contains("You may not use this page."));
    }

    @Test
    void userSettingsAreShownAndStored() throws Exception {
        String editor = login(EDITOR, "secret");
        HttpResponse<String> page = send("GET", "/user/settings", editor);
        assertEquals(200, page.statusCode(), page.body());
        assertTrue(page.body().contains("name=\"defaultPageSize\""), page.body());
        // The form changes the first name, the page size, the default collections and the
        // password.
        HttpResponse<String> saved = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/user/settings"))
                .header("Cookie", editor).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("firstName=Ada&defaultPageSize=25&defaultCollectionIds=MAPS~1~1"
                        + "&password=changed&passwordConfirm=changed&returnUrl=/luna/servlet/user/settings")).build(),
                HttpResponse.BodyHandlers.ofString());
        assertEquals(302, saved.statusCode(), saved.body());
        // Signing in with the new password proves the change was stored.
        assertNotNull(login(EDITOR, "changed"));
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT u.FIRSTNAME, u.DEFAULTPAGESIZE, m.COLLECTIONID FROM USERS u"
                     + " JOIN USERDEFAULTCOLLECTIONMAP m ON m.USERID = u.ID WHERE u.USERNAME = '" + EDITOR + "'")) {
            assertTrue(rs.next());
            // Joined into one string so all three values are checked at once.
            assertEquals("Ada 25 MAPS~1~1", rs.getString(1) + " " + rs.getInt(2) + " " + rs.getString(3));
            java.sql.ResultSet password = s.executeQuery("SELECT PASSWORD FROM USERS WHERE USERNAME = '" + EDITOR + "'");
            // The stored hash is read before it is overwritten.
            String stored = password.next() ? password.getString(1) : "";
            // The legacy digest of "secret" is written back before the assertion, so a failing
            // check still leaves the editor able to sign in for the other tests.
            s.execute("UPDATE USERS SET PASSWORD = '" + LegacyUserAuthenticator.digest("secret") + "' WHERE USERNAME = '" + EDITOR + "'");
            // stored salted and slow, not as a plain digest
            assertTrue(stored.startsWith("$shiro2$argon2id$"), stored);
        }
    }

    @Test
    void onlineSourceMediaIsKeptInTheDefaultGroup() throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            s.execute("INSERT INTO MEDIAGROUPS(USERID, DISPLAYNAME) SELECT ID, 'Favourites' FROM USERS WHERE USERNAME = '" + ADMIN + "'");
            // Sets the admin's DEFAULTGROUPID to Favourites, the group where saved media are
            // expected to land.
            s.execute("UPDATE USERS u JOIN MEDIAGROUPS g ON g.USERID = u.ID SET u.DEFAULTGROUPID = g.ID WHERE u.USERNAME = '" + ADMIN + "'");
        }
        String admin = login(ADMIN, "secret");
        assertEquals(200, send("GET", "/user/onlineMediaSearch?tag=harbour", admin).statusCode());
        // originatingUrl is an encoded anchor tag; the stored value must be its href alone.
        HttpResponse<String> saved = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/user/saveExternalObjectData"))
                .header("Cookie", admin).header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("title=Quay&objectId=o1&objectOwnerId=w1&urlSize0=&urlSize1=&urlSize2="
                        + "&urlSize3=http://127.0.0.1/q.jpg&urlSize4=&originatingUrl=%3Ca+href%3D%22http://127.0.0.1/q%22%3Eq%3C/a%3E"
                        + "&copyright=cc&desc=d")).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(saved.body().contains("\"status\":\"SUCCESS\""), saved.body());
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT e.ORIGINATINGURL FROM EXTERNALMEDIA e JOIN MEDIAGROUPMEDIAMAP m"
                     + " ON m.MEDIAID = CONCAT('DEFAULT~0~0~', e.MEDIAID) JOIN MEDIAGROUPS g ON g.ID = m.MEDIAGROUPID"
                     + " WHERE g.DISPLAYNAME = 'Favourites' AND e.DISPLAYTITLE = 'Quay'")) {
            assertTrue(rs.next());
            assertEquals("http://127.0.0.1/q", rs.getString(1));
        }
    }

    /** A public group of the editor's with both images (and the book) in this order; its id. */
    private static String picks(String name) throws Exception {
        // INSERT ... SELECT with generated keys returns the new group id with no second query.
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna");
             PreparedStatement p = c.prepareStatement("INSERT INTO MEDIAGROUPS(USERID, DISPLAYNAME, PUBLICLYVIEWABLE)"
                     + " SELECT ID, ?, 1 FROM USERS WHERE USERNAME = ?", Statement.RETURN_GENERATED_KEYS)) {
            p.setString(1, name);
            p.setString(2, EDITOR);
            p.executeUpdate();
            java.sql.ResultSet keys = p.getGeneratedKeys();
            keys.next();
            String group = keys.getString(1);
            try (Statement s = c.createStatement()) {
                // Sequences 1, 2, 3 for 77, 78, 79, so the group holds both images and the book.
                s.execute("INSERT INTO MEDIAGROUPMEDIAMAP VALUES (" + group + ", 'MAPS~1~1~77~1', 1), (" + group
                        + ", 'MAPS~1~1~78~1', 2), (" + group + ", 'MAPS~1~1~79~1', 3)");
            }
            return group;
        }
    }

    @Test
    void visitorFromAnAddressRangeSeesAGroupItsFeedAndSlideShowBatches() throws Exception {
        String group = picks("Feed picks");
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // A range covering loopback with credentials 1 lets anonymous requests see what those
            // credentials allow.
            s.execute("INSERT INTO IPRANGES(LOWADDRESS, HIGHADDRESS, CREDENTIALSID) VALUES ('127.0.0.0', '127.0.0.1', 1)");
        }
        try {
            HttpResponse<String> page = send("GET", "/view/group/x?mgid=" + group, null);
            assertEquals(200, page.statusCode(), page.body());
            // The page counts all 3 members, the book included.
            assertTrue(page.body().contains("data-id=\"MAPS~1~1~77~1\"") && page.body().contains("<p>3 results</p>"), page.body());
            // The RSS mode with a blank template answers bare XML, one item per media.
            HttpResponse<String> rss = send("GET", "/view/group/x?mgid=" + group + "&blankTemplate=true&mode=rss", null);
            assertTrue(rss.body().startsWith("<?xml") && rss.body().contains("<rss version=\"2.0\">")
                    && rss.body().contains("/luna/servlet/detail/MAPS~1~1~78~1</link><guid>MAPS~1~1~78~1</guid></item>"), rss.body());
            // The batch answers exactly the records named in idList.
            HttpResponse<String> batch = send("GET", "/slideshow/group/x?mgid=" + group
                    + "&batch=1&offset=0&batchSize=2&idList=MAPS~1~1~77~1,MAPS~1~1~78~1", null);
            assertEquals(200, batch.statusCode(), batch.body());
            assertTrue(batch.body().contains("MAPS~1~1~77~1") && batch.body().contains("MAPS~1~1~78~1"), batch.body());
            String found = send("GET", "/slideshow/search/x?q=harbour&batch=1&batchSize=2&idList=MAPS~1~1~77~1", null).body();
            // The search batch is JSON and carries each media's URLSIZE4.
            assertTrue(found.contains("\"displayName\":\"Harbour chart\"") && found.contains("\"urlSize4\":\"http"), found);
        } finally {
            try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
                // Deletes only this two-address range, not the single-address one that
                // SignInServicesTest adds.
                s.execute("DELETE FROM IPRANGES WHERE LOWADDRESS = '127.0.0.0' AND HIGHADDRESS = '127.0.0.1'");
            }
        }
    }

    @Test
    void groupExportIsAZipOfTheGroupsImages() throws Exception {
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A 20 x 10 JPEG that the server returns for every path.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(20, 10, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        HttpServer images = serve(jpeg.toByteArray());
        String group = picks("Export picks");
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // Export is allowed for credentials 1 and reset in the finally block.
            s.execute("UPDATE CREDENTIALS SET EXPORTALLOWED = 1 WHERE ID = 1");
            // Each image gets its own URL on the local server; all of them return the same bytes.
            s.execute("UPDATE LUNAMEDIA SET URLSIZE4 = CONCAT('http://127.0.0.1:" + images.getAddress().getPort()
                    + "/', IDENTITY, '.jpg') WHERE IDENTITY IN ('MAPS~1~1~77~1', 'MAPS~1~1~78~1')");
            HttpResponse<byte[]> zip = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/groups/export?mgid=" + group))
                    .header("Cookie", login(EDITOR, "secret")).build(), HttpResponse.BodyHandlers.ofByteArray());
            assertEquals(200, zip.statusCode());
            java.util.List<String> entries = new java.util.ArrayList<>();
            // Every entry must be exactly as long as the served JPEG.
            try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(zip.body()))) {
                for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    assertEquals(jpeg.size(), in.readAllBytes().length);
                    entries.add(e.getName());
                }
            }
            // Entries are named by position; the book, with no image URL, is expected to give no
            // entry.
            assertEquals("[1.jpg, 2.jpg]", entries.toString());
        } finally {
            images.stop(0);
            try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
                s.execute("UPDATE CREDENTIALS SET EXPORTALLOWED = 0 WHERE ID = 1");
                // Puts back the image URLs seeded in start.
                s.execute("UPDATE LUNAMEDIA SET URLSIZE4 = CONCAT('http://127.0.0.1:1/', IF(IDENTITY = 'MAPS~1~1~77~1', 'harbour', 'river'), '.jpg')"
                        + " WHERE IDENTITY IN ('MAPS~1~1~77~1', 'MAPS~1~1~78~1')");
            }
        }
    }

    @Test
    void groupFormRefusesAnEmptyNameAndRedirectsWithinTheContext() throws Exception {
        String admin = login(ADMIN, "secret");
        // An empty name is refused with 200 and a message, not a redirect.
        HttpResponse<String> refused = send("POST", "/user/groups/properties/submit?displayName=&publiclyViewable=true", admin);
        assertTrue(refused.statusCode() == 200 && refused.body().contains("Please fill in the required fields."), refused.body());
        HttpResponse<String> saved = send("POST", "/user/groups/properties/submit?displayName=Route+plan", admin);
        // The redirect stays within the /luna context.
        assertEquals("/luna/servlet/groups", saved.headers().firstValue("Location").orElse("").replaceFirst("^http://[^/]+", ""));
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement();
             java.sql.ResultSet rs = s.executeQuery("SELECT GROUP_CONCAT(g.DISPLAYNAME) FROM MEDIAGROUPS g JOIN USERS u"
                     + " ON u.ID = g.USERID WHERE u.USERNAME = '" + ADMIN + "' AND g.DISPLAYNAME IN ('', 'Route plan')")) {
            rs.next();
            assertEquals("Route plan", rs.getString(1));
        }
        // an unknown tiny URL goes to the viewer's start
        assertEquals("/luna/servlet", send("GET", "/s/unknown0", admin).headers().firstValue("Location").orElse("")
                .replaceFirst("^http://[^/]+", ""));
    }

    @Test
    void settingsPageLabelsTheHelpfulTipsAndDetailFrameIsServed() throws Exception {
        String editor = login(EDITOR, "secret");
        HttpResponse<String> page = send("GET", "/user/settings", editor);
        // The label is read from messages; an unresolved key would show as its raw text.
        assertTrue(page.body().contains("Tip on the sign-in page</label>") && !page.body().contains(">userSettings.helpfulTip"), page.body());
        // a saved choice is shown ticked
        send("POST", "/user/settings?defaultPageSize=50&defaultThumbnailSize=2&displayHelpfulTips=userSettings.helpfulTipannotation", editor);
        page = send("GET", "/user/settings", editor);
        // The saved tip is shown checked and the other one unchecked.
        assertTrue(page.body().contains("value=\"userSettings.helpfulTipannotation\" checked>")
                && page.body().contains("value=\"userSettings.helpfulTiplogin\">"), page.body());
        // The same frame address the detail page embeds.
        HttpResponse<String> frame = send("GET", "/mediaTemplate?mediaTemplate=1&tpath=default&view=detail&ext=jpg", editor);
        assertEquals(200, frame.statusCode(), frame.body());
        assertTrue(frame.body().contains("data-ext=\"jpg\""), frame.body());
    }

    @Test
    void bookPagesWithoutPageNames() throws Exception {
        // Two leaves and no mappedPage entries.
        byte[] book = ("{\"leafNumbers\":[\"1\",\"2\"],\"pageWidths\":[\"800\",\"810\"],\"pageHeights\":[\"600\",\"610\"],"
                + "\"pageUrlPrefix\":\"http://127.0.0.1/p?b=2\",\"zip\":\"log.zip\",\"imageFormat\":\"jpg\",\"totalLeafs\":\"2\"}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer books = serve(book);
        try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
            // The book's URLSOURCE points at the local server, which answers any path with this
            // description.
            s.execute("UPDATE LUNAMEDIA SET URLSOURCE = 'http://127.0.0.1:" + books.getAddress().getPort()
                    + "/log.json' WHERE IDENTITY = 'MAPS~1~1~79~1'");
            HttpResponse<String> pages = send("GET", "/media/book/showAllPagesThumbnail?mediaId=MAPS~1~1~79~1&os=0",
                    login(ADMIN, "secret"));
            assertEquals(200, pages.statusCode(), pages.body());
            // Leaf 2 is written as the four-digit 0002.jpg.
            assertTrue(pages.body().contains("zip=log.zip&amp;page=0002.jpg"), pages.body());
        } finally {
            books.stop(0);
        }
    }

    @Test
    void tinyUrlIsAddedAndResolved() throws Exception {
        String admin = login(ADMIN, "secret");
        // "x".repeat(5) builds a short query for the target URL.
        String target = "http://127.0.0.1/luna/servlet/view/all?q=" + "x".repeat(5);
        HttpResponse<String> added = send("GET", "/s/addTinyUrl/?mappedUrl=" + java.net.URLEncoder.encode(target, "UTF-8"), admin);
        String token = added.body().replaceFirst("(?s).*\"message\":\"([^\"]+)\".*", "$1");
        // A token is eight letters or digits.
        assertTrue(token.matches("[A-Za-z0-9]{8}"), added.body());
        HttpResponse<String> resolved = send("GET", "/s/" + token, admin);
        assertEquals(302, resolved.statusCode());
        // Resolving answers 302 with the exact target.
        assertEquals(target, resolved.headers().firstValue("Location").get());
        // a detail page's tiny URL answers a preview of the media
        String detail = "http://127.0.0.1/luna/servlet/detail/MAPS~1~1~77~1";
        String detailToken = send("GET", "/s/addTinyUrl/?mappedUrl=" + java.net.URLEncoder.encode(detail, "UTF-8"), admin)
                .body().replaceFirst("(?s).*\"message\":\"([^\"]+)\".*", "$1");
        HttpResponse<String> preview = send("GET", "/s/" + detailToken, admin);
        // A detail page's preview takes og:title from the media's title.
        assertTrue(preview.body().contains("og:title\" content=\"Harbour chart\""), preview.body());
    }

    @Test
    void bookPagesAndAiBookPackage() throws Exception {
        // the book's page description, served on 127.0.0.1; the token is signed with the shipped sys.password
        byte[] book = ("{\"leafNumbers\":[\"1\",\"2\",\"3\"],\"pageWidths\":[\"800\",\"810\",\"820\"],"
                + "\"pageHeights\":[\"600\",\"610\",\"620\"],\"pageUrlPrefix\":\"http://127.0.0.1/p?b=1\","
                + "\"zip\":\"book.zip\",\"imageFormat\":\"jpg\",\"totalLeafs\":\"3\",\"mappedPage\":[\"\",\"\",\"iii\"]}")
                .getBytes(StandardCharsets.UTF_8);
        HttpServer books = serve(book);
        try {
            // HMAC key of 32 bytes, the SHA-256 of the text, which meets the 256-bit minimum of
            // Keys.hmacShaKeyFor.
            String token = Jwts.builder().claim("collectionId", "MAPS~1~1").claim("mediaId", "MAPS~1~1~79~1")
                    .signWith(Keys.hmacShaKeyFor(MessageDigest.getInstance("SHA-256")
                            .digest("system".getBytes(StandardCharsets.UTF_8)))).compact();
            HttpRequest.Builder post = HttpRequest.newBuilder(URI.create(base + "/internal/ai/book-package/MAPS~1~1/MAPS~1~1~79~1"))
                    .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(
                            "{\"bookSourceUrl\":\"http://127.0.0.1:" + books.getAddress().getPort() + "/pilot.json\",\"maxPages\":2}"));
            // Without the Bearer token the endpoint answers 401; the builder is reused below with
            // the header added.
            assertEquals(401, HTTP.send(post.build(), HttpResponse.BodyHandlers.ofString()).statusCode());
            HttpResponse<String> answer = HTTP.send(post.header("Authorization", "Bearer " + token).build(),
                    HttpResponse.BodyHandlers.ofString());
            assertEquals(200, answer.statusCode(), answer.body());
            // maxPages 2 keeps pages 0001 and 0002 while totalPages still reports all 3.
            assertTrue(answer.body().contains("\"title\":\"Pilot book\"") && answer.body().contains("\"totalPages\":3")
                    && answer.body().contains("zip=book.zip&page=0002.jpg") && !answer.body().contains("page=0003"),
                    answer.body());

            // the viewer's page thumbnails of the book read the same description from its source URL
            try (Connection c = DriverManager.getConnection(DB, "luna", "luna"); Statement s = c.createStatement()) {
                s.execute("UPDATE LUNAMEDIA SET URLSOURCE = 'http://127.0.0.1:" + books.getAddress().getPort()
                        + "/pilot.json' WHERE IDENTITY = 'MAPS~1~1~79~1'");
            }
            String admin = login(ADMIN, "secret");
            HttpResponse<String> pages = send("GET", "/media/book/showAllPagesThumbnail?mediaId=MAPS~1~1~79~1&os=0", admin);
            assertEquals(200, pages.statusCode(), pages.body());
            // The third leaf shows its mapped name "iii". A thumbnail 50 wide of an 800 x 600 page
            // is 37.5 high, written as 37.
            assertTrue(pages.body().contains("3  Pageiii") && pages.body().contains("/detail/MAPS~1~1~79~1?page=2")
                    && pages.body().contains("page=0001.jpg&amp;width=50&amp;height=37"), pages.body());
        } finally {
            books.stop(0);
        }
    }

    @Test
    void chatProxyForwardsASignedInQuestionAndStreamToTheUpstream() throws Exception {
        // the shipped settings: upstream on 127.0.0.1:8098, key id "local" and its signing key
        try (CollectionChatUpstream upstream = CollectionChatUpstream.start(8098,
                "local-collection-chat-signing-key-0123456789", "luna-ai")) {
            String admin = login(ADMIN, "secret");
            HttpResponse<String> config = send("GET", "/collection-chat/api/config", admin);
            assertEquals(200, config.statusCode(), config.body());
            // The CSRF token comes from the config answer.
            String csrf = config.body().replaceFirst(".*\"csrf\":\"([^\"]+)\".*", "$1");
            HttpRequest.Builder chat = HttpRequest.newBuilder(URI.create(base + "/collection-chat/api/chat"))
                    .header("Cookie", admin).header("Content-Type", "application/json")
                    .header("conversationId", "c-1").POST(HttpRequest.BodyPublishers.ofString("{\"question\":\"maps?\"}"));
            // Without the CSRF header the chat answers 403; the builder is reused with the header
            // added.
            assertEquals(403, HTTP.send(chat.build(), HttpResponse.BodyHandlers.ofString()).statusCode());
            HttpResponse<String> answer = HTTP.send(chat.header("X-Luna-Collection-Chat-CSRF", csrf).build(),
                    HttpResponse.BodyHandlers.ofString());
            assertEquals(200, answer.statusCode(), answer.body());
            // The upstream answer shows the forwarded subject is built from the user id.
            assertTrue(answer.body().contains("\"subject\":\"userId:"), answer.body());
            HttpResponse<String> stream = HTTP.send(HttpRequest.newBuilder(URI.create(base + "/collection-chat/api/chat-stream"))
                    .header("Cookie", admin).header("Content-Type", "application/json").header("conversationId", "c-2")
                    .header("X-Luna-Collection-Chat-CSRF", csrf).POST(HttpRequest.BodyPublishers.ofString("{\"question\":\"maps?\"}"))
                    .build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(200, stream.statusCode(), stream.body());
            // The streamed answer ends with a "done" event.
            assertTrue(stream.body().contains("done"), stream.body());
        }
    }
}
