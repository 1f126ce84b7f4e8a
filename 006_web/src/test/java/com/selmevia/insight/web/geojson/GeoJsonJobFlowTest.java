/*
 * Runs the GeoJSON job API through MockMvc with its security filter in front and steps the worker
 * by hand with runIteration between requests, so every phase change happens at a known point. All
 * requests share one session that holds the CSRF token and the signed-in user. The SQLite job
 * store file is opened by two connections, one for the store and one for the stager. The importer
 * side talks to a local HTTP server for IIIF info, login and purge, and to a Solr process on a
 * free port; both are shut down in the finally block, which also clears the two system properties.
 * Afterwards the first test reads the collection store, the index and the report files to prove
 * what was delivered. The second test resolves media by file name through the booted web
 * application instead of through a profile override.
 */
package com.selmevia.insight.web.geojson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.dao.jdbc.JdbcAnnotationDao;
import com.selmevia.insight.core.dao.jdbc.JdbcAuthenticationDao;
import com.selmevia.insight.core.dao.lucene.SolrServerAnnotationDAO;
import com.selmevia.insight.core.domain.Annotation;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.core.domain.logic.InsightFacade;
import com.selmevia.insight.core.domain.logic.StandardInsight;
import com.selmevia.insight.core.jdbc.ObjectDbAccessMetadata;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.config.JdbcConfig;
import com.selmevia.insight.web.config.WebAppBootTest;
import com.selmevia.insight.web.controller.GeoJsonImportJobController;
import com.selmevia.insight.web.security.GeoJsonUploadSecurityFilter;
import com.selmevia.publisher.common.domain.PublisherAnnotation;
import com.selmevia.publisher.common.solr.PublisherSolrServerAdapter;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.time.Clock;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sql.DataSource;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.SimpleAccountRealm;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
import org.apache.solr.client.solrj.impl.HttpSolrServer;
import org.apache.solr.client.solrj.impl.XMLResponseParser;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.sqlite.SQLiteDataSource;

/**
 * One import job end to end: the web side (API controller behind its security filter, job store,
 * stager and service as WebConfig wires them) on a temporary SQLite job store, and the worker
 * delivering through the importer into a SQLite collection store and the annotation index (the
 * Solr of stubs/006-solr, in its own JVM), with the viewer's IIIF info, login and cache purge
 * answered on 127.0.0.1.
 */
public class GeoJsonJobFlowTest {
    private static final String API = "/servlet/annotation/admin/geojson-import/api";
    private static final String MEDIA = "MAPS~1~1";
    /**
     * Two features, so a delivered file yields two annotation rows; the second one carries a
     * postocr_label next to its text.
     */
    private static final byte[] FEATURES = ("{\"type\":\"FeatureCollection\",\"features\":["
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":"
            + "[[[10,20],[50,20],[50,80],[10,80],[10,20]]]},\"properties\":{\"score\":0.9,\"text\":\"Main Street\"}},"
            + "{\"type\":\"Feature\",\"geometry\":{\"type\":\"Polygon\",\"coordinates\":"
            + "[[[100,200],[300,200],[300,260],[100,200]]]},\"properties\":{\"score\":0.5,\"text\":\"Rivr\","
            + "\"postocr_label\":\"River\"}}]}").getBytes(StandardCharsets.UTF_8);
    private static final ObjectMapper JSON = new ObjectMapper();

    @AfterEach
    void unbind() {
        ThreadContext.unbindSubject();
    }

    @Test
    void uploadedJobIsReviewedApprovedAndDeliveredByTheWorker(@TempDir Path dir) throws Exception {
        // Counts the purge calls that the viewer accepted with the login cookie; the flow expects
        // exactly one.
        AtomicInteger purges = new AtomicInteger();
        HttpServer viewer = viewer(purges);
        // The port comes from a socket that is closed again at once and is then handed to the Solr
        // process.
        int solrPort = freePort();
        Process solr = startSolr(dir.resolve("solr"), solrPort);
        try {
            String appUrl = "http://127.0.0.1:" + viewer.getAddress().getPort();
            // Blocks until the annotation core answers, before anything touches the index.
            String solrUrl = awaitSolr(solr, solrPort);
            for (String sub : new String[] {"profiles", "state", "reports", "coordination"}) {
                Files.createDirectories(dir.resolve(sub));
            }
            // The profile points the application and IIIF base URLs at the local viewer, so
            // info.json, login and purge all go there.
            Files.write(dir.resolve("profiles/maps.yml"), profile(appUrl).getBytes(StandardCharsets.UTF_8));
            DataSource lunaDb = lunaDatabase(dir.resolve("luna.sqlite"));
            SolrServerAnnotationDAO index = new SolrServerAnnotationDAO();
            PublisherSolrServerAdapter adapter = new PublisherSolrServerAdapter();
            HttpSolrServer server = new HttpSolrServer(solrUrl);
            // The index client parses responses as XML.
            server.setParser(new XMLResponseParser());
            adapter.setCommonsHttpSolrServer(server);
            adapter.init();
            index.setSolrServerAdapter(adapter);
            // The facade works over the SQLite store and the same index client that the importer
            // is given.
            StandardInsight insight = insight(lunaDb, index);
            // What an earlier OCR run left on the media: the prior source this delivery replaces.
            Annotation old = new Annotation();
            old.setAnnotation("Mian St");
            User importer = insight.getUser("importer");
            // The old annotation is saved by user importer under source "old-ocr", the source that
            // initialPriorSources lists in the profile, so the delivery treats it as the prior
            // source to clean; the final row count shows it gone.
            insight.saveAnnotationBatch(new java.util.ArrayList<Annotation>(Collections.singletonList(old)),
                    MEDIA, importer, true, "old-ocr");
            // Commits so that the old document is in the index before the importer runs.
            index.commitTransaction();
            // The purge client logs in as importer; the viewer's login answers any request with
            // the cookie that the purge endpoint checks for.
            Properties purgeLogin = new Properties();
            purgeLogin.setProperty("geojson.cachePurge.username", "importer");
            purgeLogin.setProperty("geojson.cachePurge.password", "pw");
            // The factory ignores its profile and directory arguments and always returns the same
            // collection store, index, facade and purge client, so every delivery in this test
            // writes to the stores checked at the end.
            GeoJsonImportCli.DeliveryAdapter delivery = new GeoJsonImportCli.DeliveryAdapter(
                    new GeoJsonImportCli.Environment(dir.resolve("profiles"), dir.resolve("state"),
                            dir.resolve("reports"), (profile, profilesDir) -> luna(lunaDb, index, insight,
                                    new GeoJsonCachePurgeClient(appUrl, purgeLogin))));

            Path jobStorePath = dir.resolve("jobs.sqlite");
            // The same numbers are passed again to the stager, the store and the catalog Limits
            // below.
            GeoJsonDeploymentStamp stamp = GeoJsonDeploymentStamp.of(jobStorePath, dir.resolve("staging"),
                    dir.resolve("reports"), 100000L, 500000L, 4, 2000000L);
            // The store and the stager each get their own connection to the same file; all three
            // resources close at the end of this block, before the collection store is read.
            try (Connection storeConnection = DriverManager.getConnection("jdbc:sqlite:" + jobStorePath);
                    Connection stagerConnection = DriverManager.getConnection("jdbc:sqlite:" + jobStorePath);
                    GeoJsonJobStore store = new GeoJsonJobStore(storeConnection, 2000000L)) {
                // The stamp is written first; the worker's config below is given the same stamp
                // object.
                store.writeDeploymentStamp(stamp, System.currentTimeMillis());
                GeoJsonUploadStager stager = new GeoJsonUploadStager(dir.resolve("staging"), store,
                        stagerConnection, 4, 100000L, 500000L);
                DefaultListableBeanFactory beans = new DefaultListableBeanFactory();
                // Manifest counts are always reported unknown, and the catalog offers one profile,
                // "maps", which is the one the create requests name.
                beans.registerSingleton("geoJsonJobService", new GeoJsonJobService(store, stager,
                        identity -> GeoJsonJobStore.ManifestCounts.unknown(),
                        () -> new GeoJsonJobService.CatalogConfig(true,
                                Collections.singletonList(new GeoJsonJobService.ProfileOption("maps", "Maps")),
                                new GeoJsonJobService.Limits(100000L, 500000L, 4), 3600000L),
                        null));
                // Standalone setup with the filter added, so every request here goes through the
                // same user, role, CSRF and content type checks as in FiltersTest.
                MockMvc mvc = MockMvcBuilders.standaloneSetup(
                        new GeoJsonImportJobController(beans.getBeanProvider(GeoJsonJobService.class)))
                        .addFilters(new GeoJsonUploadSecurityFilter()).build();
                MockHttpSession session = new MockHttpSession();
                // Matches the header that json() sends; the finalize call further down with
                // another value is refused.
                session.setAttribute("geojson.csrf", "token-1");

                // The declared size is the exact byte count of FEATURES, which is the content
                // uploaded later.
                String create = "{\"requestId\":\"r1\",\"profileId\":\"maps\",\"delivery\":\"d1\","
                        + "\"files\":[{\"name\":\"a.geojson\",\"size\":" + FEATURES.length + "}]}";
                // Neither a session user nor a subject exists yet, so the filter refuses the
                // create with 401.
                assertEquals(401, call(mvc, json(post(API + "/jobs"), session, create)).getResponse().getStatus());
                // The filter needs both the session entity and a bound subject that holds the
                // superAdmin role.
                session.setAttribute(SessionManager.SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), admin());
                signIn("admin");
                // Field name "file" with the GeoJSON media type; every job in this test uploads
                // this same part.
                MockMultipartFile part = new MockMultipartFile("file", "a.geojson", "application/geo+json", FEATURES);
                // The worker's clock runs a minute behind the importer's, so a cleanup that failed in
                // the worker is due again for the importer first.
                GeoJsonJobWorker worker = new GeoJsonJobWorker(store, engine(delivery),
                        new GeoJsonJobWorker.Config(dir.resolve("coordination").toFile(), dir.resolve("state").toFile(),
                                stager::inputRoot, 30000L, stamp), Clock.offset(Clock.systemUTC(),
                                        java.time.Duration.ofMinutes(-1)), stager);

                // An earlier job of d1, checked and cancelled, whose cleanup fails in the worker and
                // stays pending: the importer cleans it before it opens the run of the next job of d1.
                System.setProperty("geojson.web.jobStorePath", jobStorePath.toString());
                System.setProperty("geojson.web.stagingRoot", dir.resolve("staging").toString());
                // Job r0 of delivery d1 is created, uploaded, checked and cancelled here.
                long earlier = checkedAndCancelled(mvc, session, create.replace("r1", "r0"), part, worker);
                // a retried create of the cancelled job answers that job
                assertEquals(earlier, body(call(mvc, json(post(API + "/jobs"), session, create.replace("r1", "r0"))),
                        200).get("jobId").asLong());
                // From here every staging delete fails, so the worker cannot complete the
                // cancelled job's cleanup.
                stager.setDeleteHook(id -> {
                    throw new IOException("staging busy");
                });
                // With its only job cancelled, the pass has nothing to process and reports
                // DRAINED, leaving that cleanup pending.
                assertEquals(GeoJsonJobWorker.IterationResult.DRAINED, worker.runIteration());

                // requestId r1 is new, so the answer is 201 with a fresh job id.
                JsonNode created = body(call(mvc, json(post(API + "/jobs"), session, create)), 201);
                long jobId = created.get("jobId").asLong();
                String fileId = created.get("files").get(0).get("fileId").asText();
                body(call(mvc, multipart(API + "/jobs/" + jobId + "/files/" + fileId).file(part)
                        .servletPath("/servlet").session(session).header("X-Luna-GeoJSON-CSRF", "token-1")), 200);
                // The CSRF header is wrong, so the filter refuses with 403 whatever the body says.
                assertEquals(403, call(mvc, post(API + "/jobs/" + jobId + "/finalize").servletPath("/servlet")
                        .session(session).contentType("application/json").header("X-Luna-GeoJSON-CSRF", "wrong")
                        .content("{\"revision\":1}")).getResponse().getStatus());
                // The revision returned at creation is sent back; the job is then queued,
                // answering 202 in phase queuedCheck.
                JsonNode queued = body(call(mvc, json(post(API + "/jobs/" + jobId + "/finalize"), session,
                        "{\"revision\":" + created.get("revision").asInt() + "}")), 202);
                assertEquals("queuedCheck", queued.get("phase").asText());
                // Review is not offered until the worker has checked the job, so this answers 409.
                assertEquals(409, call(mvc, get(API + "/jobs/" + jobId + "/review").servletPath("/servlet")
                        .session(session)).getResponse().getStatus());

                // The worker plans and audits the delivery and hands it to review.
                assertEquals(GeoJsonJobWorker.IterationResult.PROCESSED, worker.runIteration());
                // Deletes work again from here, so later cleanups can finish.
                stager.setDeleteHook(null);
                // abandonedRun also asserts that the earlier job's cleanup is now complete and its
                // run abandoned, even though its deletes failed in the worker; that run must
                // differ from the one opened for this job.
                assertTrue(abandonedRun(storeConnection, earlier, dir) != runOf(storeConnection, jobId));
                JsonNode review = body(call(mvc, get(API + "/jobs/" + jobId + "/review").servletPath("/servlet")
                        .session(session)), 200);
                // One file uploaded, so one file ready.
                assertEquals(1, review.get("counts").get("filesReady").asInt(), review.toString());
                // Approval echoes the revision and the consentHash read from the review.
                body(call(mvc, json(post(API + "/jobs/" + jobId + "/approve"), session, "{\"revision\":"
                        + review.get("revision").asInt() + ",\"consentHash\":\""
                        + review.get("consentHash").asText() + "\"}")), 202);

                // The approved delivery is written, verified, the prior source cleaned, the caches purged.
                assertEquals(GeoJsonJobWorker.IterationResult.PROCESSED, worker.runIteration());
                // A second pass finds nothing left, so the approved job finished within the one
                // iteration above.
                assertEquals(GeoJsonJobWorker.IterationResult.DRAINED, worker.runIteration());
                JsonNode done = body(call(mvc, get(API + "/jobs/" + jobId).servletPath("/servlet")
                        .session(session)), 200);
                assertEquals("complete", done.get("phase").asText(), done.toString());
                // The endpoint counts only requests with the login cookie, so the purge client
                // logged in before it purged.
                assertEquals(1, purges.get());

                // A second delivery, checked and then cancelled: the next pass abandons its open run.
                long cancelled = checkedAndCancelled(mvc, session,
                        create.replace("r1", "r2").replace("d1", "d2"), part, worker);
                assertEquals(GeoJsonJobWorker.IterationResult.DRAINED, worker.runIteration());
                // The returned run is not needed; the assertions inside the call are the check.
                abandonedRun(storeConnection, cancelled, dir);
            }

            // Counted after the job store is closed, by reading the collection store directly.
            Map<String, Integer> rowsBySource = new HashMap<String, Integer>();
            try (Connection c = lunaDb.getConnection(); Statement s = c.createStatement();
                    ResultSet rs = s.executeQuery("SELECT SOURCE, COUNT(*) FROM ANNOTATIONS GROUP BY SOURCE")) {
                while (rs.next()) {
                    rowsBySource.put(rs.getString(1), rs.getInt(2));
                }
            }
            // The source combines profile maps with delivery d1; the old-ocr row is gone and the
            // cancelled d2 added nothing, which leaves the two rows of the two features.
            assertEquals(Collections.singletonMap("mrm:geojson:maps:d1", 2), rowsBySource);
            List<PublisherAnnotation> indexed = index.findByMediaId(MEDIA);
            // Three documents for the media, each carrying the new source, so no old-ocr document
            // remains in the index.
            assertEquals(3, indexed.size());
            for (PublisherAnnotation document : indexed) {
                assertEquals("mrm:geojson:maps:d1", document.getFieldValue(PublisherAnnotation.SOURCE));
            }
            Path reports = dir.resolve("reports/maps/d1");
            JsonNode summary = JSON.readTree(delivery.readReport("maps", "d1"));
            // Exit code 0 and one imported file, matching the single uploaded file.
            assertEquals(0, summary.get("exitCode").asInt(), summary.toString());
            assertEquals(1, summary.get("imported").asInt());
            assertTrue(new String(Files.readAllBytes(reports.resolve("targets.ndjson")), StandardCharsets.UTF_8)
                    .contains("\"state\":\"IMPORTED\""));
            // Only the header row, so no file was recorded as an exception.
            assertEquals("relativePath,status,issueCode\n",
                    new String(Files.readAllBytes(reports.resolve("exceptions.csv")), StandardCharsets.UTF_8));
        } finally {
            System.clearProperty("geojson.web.jobStorePath");
            System.clearProperty("geojson.web.stagingRoot");
            // stop(0) closes the viewer without a grace period; the Solr process is killed and
            // awaited before the temporary directory is removed.
            viewer.stop(0);
            solr.destroyForcibly().waitFor();
        }
    }

    /** Creates, uploads and finalizes a job of one file, lets the worker check it and cancels it. */
    private static long checkedAndCancelled(MockMvc mvc, MockHttpSession session, String create,
            MockMultipartFile part, GeoJsonJobWorker worker) throws Exception {
        // Each step asserts its status through body(), so a failure reports the response text.
        JsonNode created = body(call(mvc, json(post(API + "/jobs"), session, create)), 201);
        long jobId = created.get("jobId").asLong();
        body(call(mvc, multipart(API + "/jobs/" + jobId + "/files/" + created.get("files").get(0).get("fileId")
                .asText()).file(part).servletPath("/servlet").session(session)
                .header("X-Luna-GeoJSON-CSRF", "token-1")), 200);
        body(call(mvc, json(post(API + "/jobs/" + jobId + "/finalize"), session,
                "{\"revision\":" + created.get("revision").asInt() + "}")), 202);
        assertEquals(GeoJsonJobWorker.IterationResult.PROCESSED, worker.runIteration());
        // The worker's check changes the job, so the cancel re-reads the revision instead of
        // reusing the one from creation.
        JsonNode checked = body(call(mvc, get(API + "/jobs/" + jobId).servletPath("/servlet")
                .session(session)), 200);
        // The action's requestId, "c" followed by the job id, differs for each job that is
        // cancelled.
        assertEquals("cancelled", body(call(mvc, json(post(API + "/jobs/" + jobId + "/actions"), session,
                "{\"requestId\":\"c" + jobId + "\",\"action\":\"cancel\",\"revision\":"
                + checked.get("revision").asInt() + "}")), 202).get("phase").asText());
        return jobId;
    }

    /** The run the importer linked to a job. */
    private static long runOf(Connection store, long jobId) throws Exception {
        // Fails if the job row is missing; a job with no linked run reads as 0, since getLong
        // returns 0 for SQL NULL.
        try (java.sql.PreparedStatement job = store.prepareStatement(
                "SELECT importer_run_id FROM jobs WHERE id=?")) {
            job.setLong(1, jobId);
            try (ResultSet rs = job.executeQuery()) {
                assertTrue(rs.next());
                return rs.getLong(1);
            }
        }
    }

    /** Asserts that a cancelled job's cleanup is complete and its run abandoned; returns the run. */
    private static long abandonedRun(Connection store, long jobId, Path dir) throws Exception {
        // cleanup_complete must be 1, and the run linked to the job must be ABANDONED in the
        // manifest for profile maps that the importer keeps under the state directory.
        try (java.sql.PreparedStatement job = store.prepareStatement(
                "SELECT cleanup_complete, importer_run_id FROM jobs WHERE id=?")) {
            job.setLong(1, jobId);
            try (ResultSet rs = job.executeQuery(); GeoJsonImportManifest manifest =
                    GeoJsonImportManifest.open(dir.resolve("state/maps.sqlite").toFile())) {
                assertTrue(rs.next());
                assertEquals(1, rs.getInt(1));
                assertEquals(GeoJsonImportManifest.RunStatus.ABANDONED, manifest.getRunById(rs.getLong(2)).getStatus());
                return rs.getLong(2);
            }
        }
    }

    private static GeoJsonJobWorker.Engine engine(GeoJsonImportCli.DeliveryAdapter adapter) {
        // Forwards each engine call unchanged to the delivery adapter.
        return new GeoJsonJobWorker.Engine() {
            @Override
            public GeoJsonImportCli.DeliverySession open(GeoJsonImportCli.DeliveryRequest request) throws Exception {
                return adapter.open(request);
            }

            @Override
            public GeoJsonImportCli.StatusSnapshot status(String profileName) throws Exception {
                return adapter.status(profileName);
            }

            @Override
            public String readReport(String profileName, String version) throws Exception {
                return adapter.readReport(profileName, version);
            }
        };
    }

    private static GeoJsonImportCli.Luna luna(DataSource dataSource, SolrServerAnnotationDAO index,
            InsightFacade insight, GeoJsonImportRunner.CachePurger purger) {
        // close does nothing, so the data source and the index stay usable for later deliveries
        // and for the final checks.
        return new GeoJsonImportCli.Luna() {
            @Override public DataSource getDataSource() { return dataSource; }
            @Override public SolrServerAnnotationDAO getSolrAnnotationDao() { return index; }
            @Override public InsightFacade getInsight() { return insight; }
            @Override public GeoJsonImportRunner.CachePurger getCachePurger() { return purger; }
            @Override public void close() { }
        };
    }

    private static String profile(String appUrl) {
        // operationUser importer exists in lunaDatabase as user 7, and the override ties a.geojson
        // to MEDIA, so the first test needs no search to find the media.
        return "name: maps\n"
                + "target:\n"
                + "  name: test\n"
                + "  runtimeConfig: runtime.properties\n"
                + "  applicationBaseUrl: " + appUrl + "\n"
                + "  iiifBaseUrl: " + appUrl + "/iiif/\n"
                + "  expectedJdbcHost: 127.0.0.1\n"
                + "  expectedJdbcDatabase: luna\n"
                + "  expectedSolrHost: 127.0.0.1\n"
                + "  expectedAnnotationCore: annotation\n"
                + "  collectionCode: MAPS\n"
                + "  queryField: title\n"
                + "operationUser: importer\n"
                + "initialPriorSources: [old-ocr]\n"
                + "geographicCrs: EPSG:4326\n"
                + "overrides:\n"
                + "  a.geojson:\n"
                + "    mediaId: \"" + MEDIA + "\"\n";
    }

    /** The collection store tables the importer reads and writes, in SQLite form, with two users. */
    private static DataSource lunaDatabase(Path file) throws Exception {
        // An SQLite file holding the tables the facade and importer use here; it starts with no
        // annotations.
        SQLiteDataSource dataSource = new SQLiteDataSource();
        dataSource.setUrl("jdbc:sqlite:" + file);
        try (Connection c = dataSource.getConnection(); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE ANNOTATIONS(ID INTEGER PRIMARY KEY AUTOINCREMENT, MEDIAID TEXT, MGID INTEGER,"
                    + " USERID INTEGER, SEQNO INTEGER, ANNOTATION TEXT, TYPE TEXT, SOURCE TEXT, COLOR TEXT,"
                    + " COORDINATES TEXT, IMAGECOORDINATES TEXT, SELECTOR TEXT, OCRTEXT TEXT, ANNOTATIONURI TEXT,"
                    + " CANVASURI TEXT, MANIFESTURI TEXT, CONTEXTURI TEXT, COLLECTIONURI TEXT, MODIFIEDTIMESTAMP TEXT,"
                    + " XPOS INTEGER, YPOS INTEGER, FWIDTH INTEGER, FHEIGHT INTEGER, IMGWIDTH INTEGER,"
                    + " IMGHEIGHT INTEGER, SCORE REAL)");
            s.execute("CREATE TABLE ANNOTATIONHISTORY(ID INTEGER PRIMARY KEY AUTOINCREMENT, ANNOTATIONID INTEGER,"
                    + " USERID INTEGER, VALUE TEXT, MODIFIEDTIMESTAMP TEXT, PURPOSE TEXT, CREATORNAME TEXT,"
                    + " CREATORTYPE TEXT)");
            s.execute("CREATE TABLE USERS(ID INTEGER PRIMARY KEY, USERNAME TEXT, ENABLED INTEGER, CREDENTIALSID INTEGER,"
                    + " PASSWORD TEXT, FIRSTNAME TEXT, LASTNAME TEXT, DEFAULTGROUPID INTEGER, DEFAULTPAGESIZE INTEGER,"
                    + " DEFAULTTHUMBNAILSIZE INTEGER, MINIMALCLIENTSIDE INTEGER, DISPLAYHELPFULTIPS TEXT)");
            s.execute("CREATE TABLE USERDEFAULTCOLLECTIONMAP(USERID INTEGER, COLLECTIONID TEXT)");
            s.execute("CREATE TABLE CREDENTIALS(ID INTEGER PRIMARY KEY, NAME TEXT, PUBLICCONTENTALLOWED INTEGER,"
                    + " FULLYRESTRICTED INTEGER, EXPORTALLOWED INTEGER, UPLOADALLOWED INTEGER,"
                    + " SUPPORTEDUPLOADFORMATS TEXT)");
            s.execute("CREATE TABLE CREDENTIALCOLLECTIONMAP(CREDENTIALID INTEGER, COLLECTIONID TEXT, ANNOTATIONENABLED TEXT, MAXRESOLUTION INTEGER, MAXEXPORTRESOLUTION INTEGER)");
            // Both users are enabled with credential set 1 and no stored password; importer is the
            // profile's operation user and admin matches the signed-in name.
            s.execute("INSERT INTO CREDENTIALS VALUES(1, 'default', 1, 0, 0, 0, NULL)");
            s.execute("INSERT INTO USERS(ID, USERNAME, ENABLED, CREDENTIALSID) VALUES(7, 'importer', 1, 1)");
            s.execute("INSERT INTO USERS(ID, USERNAME, ENABLED, CREDENTIALSID) VALUES(8, 'admin', 1, 1)");
        }
        return dataSource;
    }

    /** The facade over the collection store as JdbcConfig and DaoConfig wire it. */
    private static StandardInsight insight(DataSource dataSource, SolrServerAnnotationDAO index) {
        // The same metadata beans that JdbcConfig builds, so both DAOs map tables and columns as
        // the application does.
        Map<String, ObjectDbAccessMetadata> metadata = new JdbcConfig().jdbcBaseDao().getMetadataBeans();
        JdbcAnnotationDao annotations = new JdbcAnnotationDao();
        annotations.setMetadataBeans(metadata);
        annotations.setDataSource(dataSource);
        // initialize runs after the metadata and the data source are set; the authentication DAO
        // gets no such call.
        annotations.initialize();
        JdbcAuthenticationDao users = new JdbcAuthenticationDao();
        users.setMetadataBeans(metadata);
        users.setDataSource(dataSource);
        StandardInsight insight = new StandardInsight();
        insight.setAnnotationDao(annotations);
        insight.setSolrAnnotationDao(index);
        insight.setAuthenticationDao(users);
        return insight;
    }

    /** Without an override a file's base name finds its media through the viewer's own search (WebAppBootTest's, on MariaDB). */
    @Test
    void fileNamesFindTheirMediaThroughTheViewersSearch() throws Exception {
        // Boots the web application, whose MariaDB database the statements below edit.
        WebAppBootTest.start();
        String db = "jdbc:mariadb://127.0.0.1:3306/luna";
        try (Connection c = DriverManager.getConnection(db, "luna", "luna"); Statement s = c.createStatement()) {
            // Gives the collection the code MAPS, the one the profile and the resolver search
            // with.
            s.execute("UPDATE MEDIACOLLECTIONS SET ABBREVIATEDNAME = 'MAPS' WHERE ID = 'MAPS~1~1'");
            // The resolver's searches come from this machine, and this range gives them credential
            // set 1.
            s.execute("INSERT INTO IPRANGES(LOWADDRESS, HIGHADDRESS, CREDENTIALSID) VALUES ('127.0.0.1', '127.0.0.2', 1)");
            // Media 80 gets a size of 300 by 200, the source of the width expected for A123.
            s.execute("INSERT INTO LUNAMEDIA(IDENTITY, DISPLAYTITLE, MEDIATYPE, MAXWIDTH, MAXHEIGHT) VALUES ('MAPS~1~1~80~1', 'Sheet', 'IMAGE', 300, 200)");
            // Titles for three media; media 78 has two of them, '12.345' and 'A1234'.
            s.execute("INSERT INTO MEDIAFIELDVALUES(IDENTITY, FIELDNAME, VALUE) VALUES ('MAPS~1~1~77~1', 'title', 'Harbour chart'),"
                    + " ('MAPS~1~1~78~1', 'title', '12.345'), ('MAPS~1~1~80~1', 'title', 'A123'), ('MAPS~1~1~78~1', 'title', 'A1234')");
        }
        try {
            String app = WebAppBootTest.base.replace("/servlet", "");
            GeoJsonImportProfile profile = GeoJsonImportProfile.load(profile(app).replace("/iiif/", "/servlet/iiif/"));
            GeoJsonMatchResolver resolver = new GeoJsonMatchResolver(
                    uri -> new String(uri.toURL().openStream().readAllBytes(), StandardCharsets.UTF_8), pause -> { }, "MAPS", "title");
            // Each row gives a file base name, the media id and the width it must resolve to: A123
            // picks media 80 rather than 78, whose title is A1234, and 12345 reaches media 78
            // through its title 12.345.
            String[][] expected = {{"A123", "MAPS~1~1~80~1", "300"}, {"12345", "MAPS~1~1~78~1", "2000"}, {"Harbour chart", "MAPS~1~1~77~1", "4000"}};
            for (String[] file : expected) {
                GeoJsonImportModel.MatchResult match = resolver.resolve(Paths.get(file[0] + ".geojson"), "", profile);
                // A null match compares the expected pair with the file name, so the failure
                // message names the file.
                assertEquals(file[1] + " " + file[2], match == null ? file[0] : match.getMediaIds().get(0) + " " + match.getWidth());
            }
            // A name that matches no title resolves to null.
            assertEquals(null, resolver.resolve(Paths.get("Zzz unknown.geojson"), "", profile));
        } finally {
            try (Connection c = DriverManager.getConnection(db, "luna", "luna"); Statement s = c.createStatement()) {
                // Removes the IP range and clears the collection code set above.
                s.execute("DELETE FROM IPRANGES WHERE LOWADDRESS = '127.0.0.1' AND HIGHADDRESS = '127.0.0.2'");
                s.execute("UPDATE MEDIACOLLECTIONS SET ABBREVIATEDNAME = NULL WHERE ID = 'MAPS~1~1'");
            }
            WebAppBootTest.stop();
        }
    }

    /** The viewer endpoints the importer calls: IIIF info.json, the form login and the cache purge. */
    private static HttpServer viewer(AtomicInteger purges) throws IOException {
        // Port 0 lets the system choose a free port, which the test reads back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Any image under /iiif/ reports the same size, 1000 by 800.
        server.createContext("/iiif/", exchange -> answer(exchange, 200, "{\"width\":1000,\"height\":800}"));
        server.createContext("/servlet/login", exchange -> {
            // The login sets the session cookie that the purge endpoint requires.
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/");
            answer(exchange, 200, "");
        });
        server.createContext("/servlet/annotation/admin/geojson-import/purge-caches", exchange -> {
            // A purge counts only when the request sends exactly that cookie; anything else gets
            // 401 with no body.
            boolean signedIn = "JSESSIONID=s1".equals(exchange.getRequestHeaders().getFirst("Cookie"));
            if (signedIn) {
                purges.incrementAndGet();
            }
            answer(exchange, signedIn ? 200 : 401, signedIn ? "{\"status\":\"purged\"}" : "");
        });
        server.start();
        return server;
    }

    private static void answer(com.sun.net.httpserver.HttpExchange exchange, int status, String body)
            throws IOException {
        // The request body is read in full before the reply is sent.
        exchange.getRequestBody().readAllBytes();
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // HttpServer takes -1 as "no response body", so empty answers send no content.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /** Starts the Solr of stubs/006-solr in its own JVM on that port of 127.0.0.1. */
    public static Process startSolr(Path home, int port) throws IOException {
        // Resolved from the working directory, one level up, into stubs/006-solr/target.
        Path stub = Paths.get("..", "stubs", "006-solr", "target").toAbsolutePath().normalize();
        String classpath = stub.resolve("classes") + File.pathSeparator
                + new String(Files.readAllBytes(stub.resolve("solr.classpath")), StandardCharsets.UTF_8).trim();
        // Uses the same java command as this JVM when the platform reports it, and plain "java"
        // otherwise.
        String java = ProcessHandle.current().info().command().orElse("java");
        return new ProcessBuilder(java, "-Xmx512m", "-Dsolr.log.dir=" + home, "-cp", classpath,
                "stubs.web006.AnnotationSolr", String.valueOf(port), home.toString())
                .redirectErrorStream(true).redirectOutput(home.resolveSibling("solr.log").toFile()).start();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static String awaitSolr(Process solr, int port) throws Exception {
        String core = "http://127.0.0.1:" + port + "/solr/annotation";
        // 240 tries 500 ms apart, so about two minutes at most.
        for (int i = 0; i < 240; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(core + "/select?q=*:*").openConnection();
                // Ready once a match-all query on the annotation core returns 200.
                if (connection.getResponseCode() == 200) {
                    return core;
                }
            } catch (IOException notYet) {
                // still starting
            }
            // Fails at once if the process has died instead of waiting out the loop.
            assertTrue(solr.isAlive(), "the Solr stand-in stopped");
            Thread.sleep(500);
        }
        throw new IllegalStateException("the Solr stand-in did not start");
    }

    private static User admin() {
        // A user with only a username, stored in the session as the authenticated entity.
        User user = new User();
        user.setUsername("admin");
        return user;
    }

    private static void signIn(String username) {
        SimpleAccountRealm realm = new SimpleAccountRealm();
        // superAdmin is the role the filter requires; FiltersTest shows that an editor gets 403.
        realm.addAccount(username, "pw", "superAdmin");
        Subject subject = new Subject.Builder(new DefaultSecurityManager(realm)).buildSubject();
        subject.login(new UsernamePasswordToken(username, "pw"));
        ThreadContext.bind(subject);
    }

    private static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder builder, MockHttpSession session,
            String body) {
        // Servlet path /servlet plus the CSRF header token-1 that matches the session; every JSON
        // request goes through here.
        return builder.servletPath("/servlet").session(session).contentType("application/json")
                .header("X-Luna-GeoJSON-CSRF", "token-1").content(body);
    }

    private static MvcResult call(MockMvc mvc, MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andReturn();
    }

    private static JsonNode body(MvcResult result, int status) throws Exception {
        // The response body is the failure message, so a wrong status shows the server's reason.
        assertEquals(status, result.getResponse().getStatus(), result.getResponse().getContentAsString());
        return JSON.readTree(result.getResponse().getContentAsString());
    }
}
