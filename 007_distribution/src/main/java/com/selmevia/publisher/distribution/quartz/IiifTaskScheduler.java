/*
 * Turns command-line arguments into a Quartz job data map, then hands an IiifManifestQuartzJob
 * keyed by the task name to the default scheduler. With a cron expression main schedules the job
 * and returns, leaving the scheduler running. Without one, runOnce blocks on a latch that a job
 * listener releases after the run, main shuts the scheduler down, and taskLogs reads the task's
 * log rows through a Hibernate session to print them. The tests reuse dataMap, runOnce and
 * taskLogs to drive the same path.
 */
package com.selmevia.publisher.distribution.quartz;

import com.selmevia.publisher.common.util.db.DBUtil;
import com.selmevia.publisher.distribution.exporter.MediaCollectionExporter;
import com.selmevia.publisher.distribution.task.IiifTaskLog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.hibernate.Session;
import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.KeyMatcher;
import org.quartz.listeners.JobListenerSupport;

/**
 * Starts the distribution: the application context of iiif-task.xml with the exporters, and a
 * Quartz scheduler that runs an IiifManifestQuartzJob for one task. Without a cron expression the
 * task runs once and the task's log rows are printed; with one it runs on that schedule until the
 * process is stopped.
 *
 * Arguments: taskName manifestUri collectionName [institutionName [collectionType [cronExpression]]]
 */
public class IiifTaskScheduler {
    public static void main(String[] args) throws Exception {
        // Fewer than the three required arguments ends the process with status 2 before any
        // scheduler is started.
        if (args.length < 3) {
            System.err.println("usage: IiifTaskScheduler taskName manifestUri collectionName [institutionName [collectionType [cronExpression]]]");
            System.exit(2);
        }
        // Missing optional arguments become empty strings, but a missing cron stays null, and null
        // is what selects a single run below; for example, four arguments give institutionName
        // args[3], collectionType "" and cron null.
        String cron = args.length > 5 ? args[5] : null;
        JobDataMap dataMap = dataMap(args[0], args[1], args[2], args.length > 3 ? args[3] : "", args.length > 4 ? args[4] : "", cron);
        System.out.println("Exporters: " + Arrays.toString(AbstractIiifQuartzJob.applicationContext.getBeanNamesForType(MediaCollectionExporter.class)));

        Scheduler scheduler = StdSchedulerFactory.getDefaultScheduler();
        scheduler.start();
        // The scheduled case returns without shutting the scheduler down, so the cron trigger
        // keeps firing.
        if (cron != null) {
            schedule(scheduler, dataMap, cron);
            return;
        }
        try {
            runOnce(scheduler, dataMap);
        } finally {
            scheduler.shutdown(true);
        }
        for (IiifTaskLog log : taskLogs(args[0])) {
            System.out.println(log.getStartTime() + " " + log.getResult() + (log.getNotes() == null ? "" : " " + log.getNotes()));
        }
    }

    public static JobDataMap dataMap(String taskName, String uri, String collectionName, String institutionName, String collectionType, String cron) {
        JobDataMap dataMap = new JobDataMap();
        dataMap.put("TASK_NAME", taskName);
        dataMap.put("URI", uri);
        dataMap.put("CRON_EXPRESSION", cron);
        dataMap.put("STATUS", "active");
        dataMap.put("COLLECTION_NAME", collectionName);
        dataMap.put("INSTITUTION_NAME", institutionName);
        dataMap.put("COLLECTION_TYPE", collectionType);
        return dataMap;
    }

    /** Runs the task now and returns when the run has ended. */
    public static void runOnce(Scheduler scheduler, JobDataMap dataMap) throws SchedulerException, InterruptedException {
        JobDetail job = job(dataMap);
        CountDownLatch done = new CountDownLatch(1);
        // The listener is added before the job is scheduled, so a run that ends at once is still
        // seen; the key matcher limits it to this job.
        scheduler.getListenerManager().addJobListener(new JobListenerSupport() {
            @Override
            public String getName() {
                return "done-" + job.getKey();
            }

            @Override
            public void jobWasExecuted(JobExecutionContext context, JobExecutionException jobException) {
                // Quartz calls this after the job ends whether or not it threw, so the await below
                // also returns after a failed run.
                done.countDown();
            }
        }, KeyMatcher.keyEquals(job.getKey()));
        // A trigger without a schedule fires once, now.
        scheduler.scheduleJob(job, TriggerBuilder.newTrigger().startNow().build());
        done.await();
    }

    public static void schedule(Scheduler scheduler, JobDataMap dataMap, String cron) throws SchedulerException {
        scheduler.scheduleJob(job(dataMap), TriggerBuilder.newTrigger().withSchedule(CronScheduleBuilder.cronSchedule(cron)).build());
    }

    /** The task's log rows, oldest first. */
    public static List<IiifTaskLog> taskLogs(String taskName) {
        // The query runs in its own transaction, which the finally block commits whether or not
        // the query succeeds.
        Session session = DBUtil.getCurrentSession();
        session.beginTransaction();
        try {
            return session.createQuery("from IiifTaskLog where parent.name = :name order by id", IiifTaskLog.class)
                    .setParameter("name", taskName).list();
        } finally {
            session.getTransaction().commit();
        }
    }

    private static JobDetail job(JobDataMap dataMap) {
        // The task name is the job key's name, so every job built for one task shares one key in
        // the default group.
        return JobBuilder.newJob(IiifManifestQuartzJob.class).withIdentity(dataMap.getString("TASK_NAME")).usingJobData(dataMap).build();
    }
}
