/*
 * Starts a stub media server on a free port with two accounts. It points the mediaServer.url and
 * collectionDistribution.directory system properties at that server and at a temporary directory,
 * then loads iiif-task.xml, so every test takes its exporters from that one context. The tests
 * cover reading a zipped collection distribution and exporting, committing and deleting its
 * records, creating and removing an annotation, and a refused login.
 */
package com.selmevia.publisher.distribution.exporter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selmevia.insight.core.domain.Annotation;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import stubs.distribution007.MediaServer;

class ExporterTest {
    @TempDir
    static Path distributions;
    static MediaServer server;
    static ClassPathXmlApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the stub pick a free port, and baseUrl reports the one it took.
        server = MediaServer.start(0, Map.of("publisher", "publisher", "annotator", "annotator"));
        System.setProperty("mediaServer.url", server.baseUrl());
        System.setProperty("collectionDistribution.directory", distributions.toString());
        // Created after the properties are set, so that loading it can see them.
        context = new ClassPathXmlApplicationContext("iiif-task.xml");
    }

    @AfterAll
    static void stop() {
        context.close();
        server.close();
    }

    @Test
    void distributionIsExportedCommittedAndDeleted() throws Exception {
        // The file name inst-7-70.zip pairs with readMediaCollection("inst", 7, 70) below.
        try (OutputStream file = Files.newOutputStream(distributions.resolve("inst-7-70.zip")); ZipOutputStream zip = new ZipOutputStream(file)) {
            entry(zip, "collection.xml", "<SharedMediaCollection><id>coll7</id><collectionName>Maps</collectionName></SharedMediaCollection>");
            entry(zip, "media-1.xml", "<PublisherMedia><fields><id>coll7~1~2~3~1</id><collectionId>coll7</collectionId></fields></PublisherMedia>");
            entry(zip, "media-2.xml", "<PublisherMedia><fields><id>coll7~1~2~3~2</id><collectionId>coll7</collectionId></fields></PublisherMedia>");
        }
        LunaMediaCollectionExporter exporter = context.getBean("lunaMediaCollectionExporter", LunaMediaCollectionExporter.class);
        assertTrue(exporter.login());

        exporter.export(exporter.readMediaCollection("inst", 7, 70));
        // Exporting only media-2.xml and committing leaves one record in coll7.
        exporter.exportFromCollectionDistribution(Arrays.asList("media-2.xml"));
        exporter.commit();
        assertEquals(1, exporter.queryMediaCount("coll7"));
        // The test expects an empty list to export every media file of the distribution, counted
        // only after the next commit: the count stays 1, then becomes 2.
        exporter.exportFromCollectionDistribution(Collections.<String>emptyList());
        assertEquals(1, exporter.queryMediaCount("coll7"));
        exporter.commit();
        assertEquals(2, exporter.queryMediaCount("coll7"));

        // Only the full record id matches; coll7~1~2 removes nothing, so one record is left.
        exporter.deleteRecords(Arrays.asList("coll7~1~2~3~1", "coll7~1~2"));
        assertEquals(1, exporter.queryMediaCount("coll7"));
        exporter.deleteRecordsByCollection("coll7");
        assertEquals(0, exporter.queryMediaCount("coll7"));
    }

    @Test
    void annotationIsCreatedAndRemovedOnce() {
        AnnotationExporter exporter = context.getBean(AnnotationExporter.class);
        assertTrue(exporter.login());
        Annotation annotation = new Annotation();
        annotation.setMediaId("coll7~1~2~3~1");
        annotation.setAnnotation("Harbour entrance");

        // The stored annotation comes back with a non-zero id, and only the first remove of it
        // succeeds.
        Annotation created = exporter.export(annotation, "reader");
        assertNotEquals(0, created.getId());
        assertEquals("Harbour entrance", created.getAnnotation());
        assertTrue(exporter.remove(created, "reader"));
        assertFalse(exporter.remove(created, "reader"));
    }

    @Test
    void wrongPasswordIsNoLogin() {
        LunaMediaCollectionExporter exporter = context.getBean("lunaMediaCollectionExporter", LunaMediaCollectionExporter.class);
        String password = exporter.getAuthPassword();
        // The bean is shared by the whole context, so the old password is put back in finally for
        // the other tests.
        exporter.setAuthPassword("wrong");
        try {
            assertFalse(exporter.login());
        } finally {
            exporter.setAuthPassword(password);
        }
    }

    private static void entry(ZipOutputStream zip, String name, String xml) throws Exception {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(xml.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
