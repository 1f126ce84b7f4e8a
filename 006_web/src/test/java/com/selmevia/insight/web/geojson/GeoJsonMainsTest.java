/*
 * Drives the importer runtime and the job worker through their static run methods and checks only
 * their exit codes and printed text. The runtime test writes a profile and its runtime properties
 * into a temporary directory, then swaps the datasource URL between two runs. The worker test
 * points system properties at temporary paths and runs the worker twice, before and after a
 * deployment stamp is written to its job store, then clears every property.
 */
package com.selmevia.insight.web.geojson;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The two command-line entry points: the importer runtime's smoke start and the worker main. */
class GeoJsonMainsTest {

    @Test
    void runtimeSmokeStartsTheImporterContextOnlyForTheProfilesTarget(@TempDir Path dir) throws Exception {
        Path profile = dir.resolve("maps.yml");
        Files.write(profile, ("name: maps\ntarget:\n  name: local\n  runtimeConfig: runtime.properties\n"
                + "  applicationBaseUrl: http://127.0.0.1:8080/luna\n"
                + "  iiifBaseUrl: http://127.0.0.1:8080/luna/servlet/iiif/\n  expectedJdbcHost: 127.0.0.1\n"
                + "  expectedJdbcDatabase: luna\n  expectedSolrHost: 127.0.0.1\n  expectedAnnotationCore: annotation\n"
                + "  collectionCode: MAPS\n  queryField: title\noperationUser: importer\ninitialPriorSources: []\n"
                + "newCollectionApproved: true\ngeographicCrs: EPSG:4326\n").getBytes(StandardCharsets.UTF_8));
        String solr = "http://127.0.0.1:1/solr/annotation";
        String runtime = "annotationCommonsHttpSolrServer.serverUrl.1=" + solr
                + "\nannotationIndexingHttpSolrServer.serverUrl.1=" + solr
                + "\nannoLBSearchHttpSolrServer.solrServerUrls.1=" + solr
                + "\nannotationSolrServerAdapter.solrServerUrls.1=" + solr
                + "\ngeojson.applicationBaseUrl=http://127.0.0.1:8080/luna"
                + "\ngeojson.iiifBaseUrl=http://127.0.0.1:8080/luna/servlet/iiif/\n";
        String[] args = {"--smoke", "--profile-file", profile.toString()};

        // Only the datasource URL differs between the runs: with the profile's expected host and
        // database the smoke start exits 0, and with another host it exits 1.
        Files.write(dir.resolve("runtime.properties"), (runtime + "datasource.url=jdbc:mariadb://127.0.0.1:1/luna\n")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(0, GeoJsonImportRuntime.run(args));
        Files.write(dir.resolve("runtime.properties"), (runtime + "datasource.url=jdbc:mariadb://db.example/luna\n")
                .getBytes(StandardCharsets.UTF_8));
        assertEquals(1, GeoJsonImportRuntime.run(args));
    }

    @Test
    void workerMainRefusesAStoreTheWebAppDidNotStampAndDrainsAStampedOne(@TempDir Path dir) throws Exception {
        // Pairs of system property and value; a null value takes the next entry of numbers, giving
        // workerLeaseMillis=30000, maxReservedBytes=20000, maxFileBytes=1000,
        // maxDeliveryBytes=5000 and maxFiles=4.
        String[][] settings = {
            {"geojson.coordinationDir", "coordination"}, {"geojson.state", "state"}, {"geojson.reports", "reports"},
            {"geojson.profiles", "profiles"}, {"org.sqlite.tmpdir", "tmp"}, {"geojson.web.stagingRoot", "staging"},
            {"geojson.web.jobStorePath", "jobs.sqlite"}, {"geojson.workerLeaseMillis", null},
            {"geojson.web.maxReservedBytes", null}, {"geojson.web.maxFileBytes", null},
            {"geojson.web.maxDeliveryBytes", null}, {"geojson.web.maxFiles", null}};
        String[] numbers = {"30000", "20000", "1000", "5000", "4"};
        int number = 0;
        for (String[] setting : settings) {
            if (setting[1] == null) {
                System.setProperty(setting[0], numbers[number++]);
            } else {
                Path path = dir.resolve(setting[1]);
                // Names without a dot become created directories, except staging, which is left
                // absent; jobs.sqlite is a file path the store opens.
                if (!setting[1].contains(".") && !"staging".equals(setting[1])) {
                    Files.createDirectories(path);
                }
                System.setProperty(setting[0], path.toString());
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayOutputStream err = new ByteArrayOutputStream();
            // Against a job store with no deployment stamp the worker must stop with its
            // configuration exit code and report "not stamped" on err.
            assertEquals(GeoJsonJobWorker.EXIT_CONFIGURATION, GeoJsonJobWorker.run(new String[0],
                    new PrintStream(out), new PrintStream(err)));
            assertTrue(err.toString().contains("not stamped"), err.toString());

            Path jobs = dir.resolve("jobs.sqlite");
            try (Connection connection = DriverManager.getConnection("jdbc:sqlite:" + jobs);
                    GeoJsonJobStore store = new GeoJsonJobStore(connection, 20000L)) {
                // The stamp carries the job store, staging and reports paths plus the same numbers
                // as the limit properties above, and 20000 is also the figure the store is opened
                // with.
                store.writeDeploymentStamp(GeoJsonDeploymentStamp.of(jobs, dir.resolve("staging"),
                        dir.resolve("reports"), 1000L, 5000L, 4, 20000L), System.currentTimeMillis());
            }
            // Once stamped, the worker finds no queued jobs and exits with its drained code; out
            // and err still hold the first run's text too.
            assertEquals(GeoJsonJobWorker.EXIT_DRAINED, GeoJsonJobWorker.run(new String[0],
                    new PrintStream(out), new PrintStream(err)));
            assertTrue(out.toString().contains("queue drained"), out.toString());
        } finally {
            // Clearing every property in finally keeps these paths and limits from leaking into
            // later tests in the same JVM, even when an assertion fails.
            for (String[] setting : settings) {
                System.clearProperty(setting[0]);
            }
        }
    }
}
