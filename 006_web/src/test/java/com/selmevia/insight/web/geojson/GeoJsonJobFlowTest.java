package com.selmevia.insight.web.geojson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selmevia.insight.core.domain.User;
import com.selmevia.insight.web.SessionManager;
import com.selmevia.insight.web.controller.GeoJsonImportJobController;
import com.selmevia.insight.web.security.GeoJsonUploadSecurityFilter;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collections;

import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.SimpleAccountRealm;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.ThreadContext;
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

/**
 * The web side of an import job through the API controller and its security filter, with the
 * store, stager and service wired as WebConfig wires them, on a temporary SQLite job store.
 */
class GeoJsonJobFlowTest {
    private static final String API = "/servlet/annotation/admin/geojson-import/api";
    private static final byte[] FEATURES = "{\"type\":\"FeatureCollection\",\"features\":[]}"
            .getBytes(StandardCharsets.UTF_8);
    private static final ObjectMapper JSON = new ObjectMapper();

    @AfterEach
    void unbind() {
        ThreadContext.unbindSubject();
    }

    @Test
    void createUploadFinalizeQueuesTheJobForTheWorker(@TempDir Path dir) throws Exception {
        Path jobStorePath = dir.resolve("jobs.sqlite");
        GeoJsonDeploymentStamp stamp = GeoJsonDeploymentStamp.of(jobStorePath, dir.resolve("staging"),
                dir.resolve("reports"), 1000L, 5000L, 4, 20000L);
        try (Connection storeConnection = DriverManager.getConnection("jdbc:sqlite:" + jobStorePath);
                Connection stagerConnection = DriverManager.getConnection("jdbc:sqlite:" + jobStorePath);
                GeoJsonJobStore store = new GeoJsonJobStore(storeConnection, 20000L)) {
            store.writeDeploymentStamp(stamp, System.currentTimeMillis());
            GeoJsonUploadStager stager = new GeoJsonUploadStager(dir.resolve("staging"), store,
                    stagerConnection, 4, 1000L, 5000L);
            DefaultListableBeanFactory beans = new DefaultListableBeanFactory();
            beans.registerSingleton("geoJsonJobService", new GeoJsonJobService(store, stager,
                    identity -> GeoJsonJobStore.ManifestCounts.unknown(),
                    () -> new GeoJsonJobService.CatalogConfig(true,
                            Collections.singletonList(new GeoJsonJobService.ProfileOption("maps", "Maps")),
                            new GeoJsonJobService.Limits(1000L, 5000L, 4), 3600000L),
                    null));
            MockMvc mvc = MockMvcBuilders.standaloneSetup(
                    new GeoJsonImportJobController(beans.getBeanProvider(GeoJsonJobService.class)))
                    .addFilters(new GeoJsonUploadSecurityFilter()).build();
            MockHttpSession session = new MockHttpSession();
            session.setAttribute("geojson.csrf", "token-1");

            String create = "{\"requestId\":\"r1\",\"profileId\":\"maps\",\"delivery\":\"d1\","
                    + "\"files\":[{\"name\":\"a.geojson\",\"size\":" + FEATURES.length + "}]}";
            assertEquals(401, call(mvc, json(post(API + "/jobs"), session, create)).getResponse().getStatus());
            session.setAttribute(SessionManager.SessionAttributeNames.AUTHENTICATED_ENTITY.toString(), admin());
            signIn("admin");

            JsonNode created = body(call(mvc, json(post(API + "/jobs"), session, create)), 201);
            long jobId = created.get("jobId").asLong();
            String fileId = created.get("files").get(0).get("fileId").asText();
            MockMultipartFile part = new MockMultipartFile("file", "a.geojson", "application/geo+json", FEATURES);
            body(call(mvc, multipart(API + "/jobs/" + jobId + "/files/" + fileId).file(part)
                    .servletPath("/servlet").session(session).header("X-Luna-GeoJSON-CSRF", "token-1")), 200);
            JsonNode queued = body(call(mvc, json(post(API + "/jobs/" + jobId + "/finalize"), session,
                    "{\"revision\":" + created.get("revision").asInt() + "}")), 202);
            assertEquals("queuedCheck", queued.get("phase").asText());
            assertEquals(403, call(mvc, post(API + "/jobs/" + jobId + "/finalize").servletPath("/servlet")
                    .session(session).contentType("application/json").header("X-Luna-GeoJSON-CSRF", "wrong")
                    .content("{\"revision\":1}")).getResponse().getStatus());
            assertEquals(409, call(mvc, get(API + "/jobs/" + jobId + "/review").servletPath("/servlet")
                    .session(session)).getResponse().getStatus());

            // What the worker finds on the same store: the web app's stamp and a job to check.
            assertTrue(stamp.differingKeys(GeoJsonDeploymentStamp.readIfPresent(jobStorePath.toFile())).isEmpty());
            GeoJsonJobStore.JobRecord claimed = store.claimNextWork("worker-1", System.currentTimeMillis(), 30000L);
            assertNotNull(claimed);
            assertEquals(GeoJsonJobStore.Phase.CHECKING, claimed.getPhase());
            assertTrue(Files.isRegularFile(stager.inputRoot(jobId).resolve("a.geojson")));
        }
    }

    private static User admin() {
        User user = new User();
        user.setUsername("admin");
        return user;
    }

    private static void signIn(String username) {
        SimpleAccountRealm realm = new SimpleAccountRealm();
        realm.addAccount(username, "pw", "superAdmin");
        Subject subject = new Subject.Builder(new DefaultSecurityManager(realm)).buildSubject();
        subject.login(new UsernamePasswordToken(username, "pw"));
        ThreadContext.bind(subject);
    }

    private static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder builder, MockHttpSession session,
            String body) {
        return builder.servletPath("/servlet").session(session).contentType("application/json")
                .header("X-Luna-GeoJSON-CSRF", "token-1").content(body);
    }

    private static MvcResult call(MockMvc mvc, MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request).andReturn();
    }

    private static JsonNode body(MvcResult result, int status) throws Exception {
        assertEquals(status, result.getResponse().getStatus(), result.getResponse().getContentAsString());
        return JSON.readTree(result.getResponse().getContentAsString());
    }
}
