package com.selmevia.insight.web.geojson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The web side of an import job, wired as WebConfig wires it, on a temporary SQLite store. */
class GeoJsonJobFlowTest {
    private static final byte[] FEATURES = ("{\"type\":\"FeatureCollection\",\"features\":[]}")
            .getBytes(StandardCharsets.UTF_8);

    @Test
    void submitUploadFinalizeQueuesTheJobForTheWorker(@TempDir Path dir) throws Exception {
        Path jobStorePath = dir.resolve("jobs.sqlite");
        Path staging = dir.resolve("staging");
        Path reports = dir.resolve("reports");
        GeoJsonDeploymentStamp stamp = GeoJsonDeploymentStamp.of(jobStorePath, staging, reports,
                1000L, 5000L, 4, 20000L);
        try (Connection storeConnection = DriverManager.getConnection("jdbc:sqlite:" + jobStorePath);
                Connection stagerConnection = DriverManager.getConnection("jdbc:sqlite:" + jobStorePath);
                GeoJsonJobStore store = new GeoJsonJobStore(storeConnection, 20000L)) {
            store.writeDeploymentStamp(stamp, System.currentTimeMillis());
            GeoJsonUploadStager stager = new GeoJsonUploadStager(staging, store, stagerConnection, 4, 1000L, 5000L);
            GeoJsonJobService service = new GeoJsonJobService(store, stager,
                    identity -> GeoJsonJobStore.ManifestCounts.unknown(),
                    () -> new GeoJsonJobService.CatalogConfig(true,
                            Collections.singletonList(new GeoJsonJobService.ProfileOption("maps", "Maps")),
                            new GeoJsonJobService.Limits(1000L, 5000L, 4), 3600000L),
                    null);

            assertThrows(GeoJsonJobService.ValidationException.class, () -> service.submit(
                    new GeoJsonJobService.CreateRequest("r0", "other", "d1",
                            Collections.singletonList(new GeoJsonJobStore.FileSpec("a.geojson", FEATURES.length))),
                    "admin"));
            GeoJsonJobService.SubmissionResult created = service.submit(
                    new GeoJsonJobService.CreateRequest("r1", "maps", "d1",
                            Collections.singletonList(new GeoJsonJobStore.FileSpec("a.geojson", FEATURES.length))),
                    "admin");
            long jobId = created.getJobId();
            assertEquals("uploading", service.statusView(jobId).getPhase());
            assertThrows(GeoJsonJobService.IncompleteInventoryException.class,
                    () -> service.finalizeInventory(jobId, created.getRevision()));

            GeoJsonJobService.UploadReceipt receipt = service.receive(new GeoJsonJobService.ReceiveRequest(
                    jobId, created.getFiles().get(0).getFileId(), new ByteArrayInputStream(FEATURES),
                    "application/geo+json"));
            assertEquals(FEATURES.length, receipt.getSize());
            GeoJsonJobService.StatusView queued = service.finalizeInventory(jobId, created.getRevision());
            assertEquals("queuedCheck", queued.getPhase());
            assertThrows(GeoJsonJobService.ReviewUnavailableException.class, () -> service.review(jobId, 0));
            assertThrows(GeoJsonJobService.ServiceException.class,
                    () -> service.approve(jobId, queued.getRevision(), "abc", "admin"));

            // What the worker finds on the same store: the web app's stamp and a job to check.
            assertTrue(stamp.differingKeys(GeoJsonDeploymentStamp.readIfPresent(jobStorePath.toFile())).isEmpty());
            GeoJsonJobStore.JobRecord claimed = store.claimNextWork("worker-1", System.currentTimeMillis(), 30000L);
            assertNotNull(claimed);
            assertEquals(GeoJsonJobStore.Phase.CHECKING, claimed.getPhase());
            assertTrue(java.nio.file.Files.isRegularFile(stager.inputRoot(jobId).resolve("a.geojson")));
        }
    }
}
