/*
 * Drives IiifManifestQuartzJob end to end, using a stub media server with only the publisher
 * account, the default Quartz scheduler, and IiifTaskScheduler.runOnce to run a task and wait for
 * it. Results are checked through the task's stored log rows and status in the database. They are
 * also checked through the exporter bean of AbstractIiifQuartzJob's application context, the same
 * bean the job uses. A last test calls the per-name lock counting of AbstractIiifTask directly.
 */
package com.selmevia.publisher.distribution.quartz;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.selmevia.publisher.common.util.db.DBUtil;
import com.selmevia.publisher.distribution.exporter.LunaMediaCollectionExporter;
import com.selmevia.publisher.distribution.task.AbstractIiifTask;
import com.selmevia.publisher.distribution.task.IiifManifestTask;
import com.selmevia.publisher.distribution.task.IiifTaskLog;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.hibernate.Session;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.impl.StdSchedulerFactory;

import stubs.distribution007.MediaServer;

class IiifManifestQuartzJobTest {
    /**
     * Resolved against the working directory into a file URI, which the task reads through
     * java.net.URL; the count assertion expects the manifest to hold two canvases.
     */
    static final String MANIFEST = Paths.get("example/manifest.json").toUri().toString();
    static MediaServer server;
    static Scheduler scheduler;

    @BeforeAll
    static void start() throws Exception {
        // The job logs in with this account, so changing the bean's password makes the server
        // refuse it.
        server = MediaServer.start(0, Map.of("publisher", "publisher"));
        System.setProperty("mediaServer.url", server.baseUrl());
        scheduler = StdSchedulerFactory.getDefaultScheduler();
        scheduler.start();
    }

    @AfterAll
    static void stop() throws Exception {
        scheduler.shutdown(true);
        server.close();
    }

    @Test
    void scheduledTaskPublishesTheManifestAndLogsTheRun() throws Exception {
        IiifTaskScheduler.runOnce(scheduler, IiifTaskScheduler.dataMap("letters", MANIFEST, "Letters", "", "", null));

        // Each run leaves the task's exported log followed by a completed log, and the task ends
        // active again.
        assertEquals(Arrays.asList("exported", "completed"), results("letters"));
        assertEquals("active", status("letters"));
        LunaMediaCollectionExporter exporter = exporter();
        exporter.login();
        assertEquals(2, exporter.queryMediaCount("Letters"));

        // The second run loads the stored task.
        IiifTaskScheduler.runOnce(scheduler, IiifTaskScheduler.dataMap("letters", MANIFEST, "Letters", "", "", null));
        assertEquals(Arrays.asList("exported", "completed", "exported", "completed"), results("letters"));
    }

    @Test
    void refusedLoginMakesTheTaskInactive() throws Exception {
        LunaMediaCollectionExporter exporter = exporter();
        String password = exporter.getAuthPassword();
        // With the wrong password login returns false and the task throws, so the run is logged as
        // error.task-execution and the task is set inactive. The password is restored even if
        // runOnce throws.
        exporter.setAuthPassword("wrong");
        try {
            IiifTaskScheduler.runOnce(scheduler, IiifTaskScheduler.dataMap("maps", MANIFEST, "Maps", "", "", null));
        } finally {
            exporter.setAuthPassword(password);
        }

        assertEquals(Arrays.asList("error.task-execution"), results("maps"));
        assertEquals("inactive", status("maps"));
    }

    @Test
    void forcedRunWhoseFirstSaveFailsEndsQuietly() {
        // A task without a name cannot be stored, so the run stops before it has a log.
        assertDoesNotThrow(() -> new IiifManifestQuartzJob().execute(IiifTaskScheduler.dataMap(null, MANIFEST, "Maps", "", "", null), "completed", true));
    }

    @Test
    void overlappingRunsOfATaskShareOneLock() {
        IiifManifestTask task = new IiifManifestTask();
        task.setName("overlap");
        // The first get sets the count for overlap to 1 and the second to 2. The remove below
        // brings it back to 1, so the entry is kept and the third get still returns held.
        Object held = AbstractIiifTask.getTaskLock(task);
        assertSame(held, AbstractIiifTask.getTaskLock(task));
        // the first run ends while the second awaits the lock; a third run must wait on the same one
        AbstractIiifTask.removeTaskLock(task);
        assertSame(held, AbstractIiifTask.getTaskLock(task));
    }

    static LunaMediaCollectionExporter exporter() {
        return AbstractIiifQuartzJob.applicationContext.getBean("lunaMediaCollectionExporter", LunaMediaCollectionExporter.class);
    }

    /**
     * Result codes in id order, the order in which the rows were stored.
     */
    static List<String> results(String taskName) {
        return IiifTaskScheduler.taskLogs(taskName).stream().map(IiifTaskLog::getResult).collect(Collectors.toList());
    }

    static String status(String taskName) {
        Session session = DBUtil.getCurrentSession();
        session.beginTransaction();
        try {
            // uniqueResult gives null when no task has that name.
            return session.createQuery("select status from IiifManifestTask where name = :name", String.class).setParameter("name", taskName).uniqueResult();
        } finally {
            session.getTransaction().commit();
        }
    }
}
