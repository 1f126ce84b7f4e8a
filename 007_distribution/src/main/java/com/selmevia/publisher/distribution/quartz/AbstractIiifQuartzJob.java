/*
 * Base for Quartz jobs that run a stored IiifTask and keep its status and run logs in the database
 * through Hibernate. A run loads the task by the TASK_NAME in the job data map, marks it
 * in-progress and commits. It then runs the task outside the database lock and writes each new
 * progress log, plus a final log row, through record(), which reloads the task and sets its
 * closing status. Subclasses supply the task instance and the entity name used in the query, and
 * may add work in recordAdditionalInfo. Most database work runs while holding the lock object
 * DBUtil returns, and the task field is replaced on every load.
 */
package com.selmevia.publisher.distribution.quartz;

import com.talrabex.las.quartz.QuartzJob;
import com.selmevia.publisher.common.util.db.DBUtil;
import com.selmevia.publisher.distribution.IiifException;
import com.selmevia.publisher.distribution.dao.HibernateIiifTaskDAO;
import com.selmevia.publisher.distribution.dao.HibernateIiifTaskLogDAO;
import com.selmevia.publisher.distribution.dao.IiifTaskDAO;
import com.selmevia.publisher.distribution.dao.IiifTaskLogDAO;
import com.selmevia.publisher.distribution.task.AbstractIiifTask;
import com.selmevia.publisher.distribution.task.IiifTask;
import com.selmevia.publisher.distribution.task.IiifTaskLog;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

@SuppressWarnings("unchecked")
public abstract class AbstractIiifQuartzJob implements IiifQuartzJob, QuartzJob {
    /**
     * The task of the current run; loadTask replaces it on each call, so record() and
     * recordTaskLog() work on a freshly loaded instance.
     */
    protected IiifTask task = null;
    protected final Log logger = LogFactory.getLog(getClass());
    protected static ApplicationContext applicationContext = null;

    static {
        // Loaded once, when the class is initialized, and shared by every subclass; if the XML
        // cannot be loaded, class initialization fails.
        applicationContext = new ClassPathXmlApplicationContext("iiif-task.xml");
    }

    public abstract IiifTask createTask();

    /**
     * Returns true when no row has the name and a new task was created. Properties from the
     * dataMap overwrite the stored ones, except the status of an existing task. More than one row with the same name makes
     * uniqueResult throw.
     */
    public boolean loadTask(Session session, JobDataMap dataMap) throws HibernateException, IiifException {
        boolean isNewTask = false;

        printDataMap(dataMap);
        logger.debug("dataMap.getString(IiifSchedulerInfo.NAME): " + dataMap.getString("TASK_NAME"));

        // getClassName() is concatenated into the query as the entity name, while the task name is
        // bound as a parameter.
        task = (IiifTask) session.createQuery("from " + getClassName() + " where name = :name").setParameter("name", dataMap.getString("TASK_NAME"))
                .uniqueResult();

        if (task == null) {
            isNewTask = true;

            task = createTask();
        } else {
            logger.debug("uri: " + task.getUri());
        }

        // Must be read before loadProperties, which overwrites the status with the STATUS value.
        // For example, stored inactive plus STATUS active leaves the task inactive, while a new
        // task keeps the data map's status.
        String storedStatus = task.getStatus();
        loadProperties(dataMap);
        if (!isNewTask) {
            task.setStatus(storedStatus);
        }

        return isNewTask;
    }

    protected void loadProperties(JobDataMap dataMap) {
        task.setName(dataMap.getString("TASK_NAME"));
        task.setUri(dataMap.getString("URI"));
        task.setCronExpression(dataMap.getString("CRON_EXPRESSION"));
        task.setStatus(dataMap.getString("STATUS"));
        task.setCollectionName(dataMap.getString("COLLECTION_NAME"));
        task.setInstitutionName(dataMap.getString("INSTITUTION_NAME"));
        task.setCollectionType(dataMap.getString("COLLECTION_TYPE"));
    }

    public void execute(JobExecutionContext context) throws JobExecutionException {
        JobDetail jobDetail = context.getJobDetail();

        if (jobDetail != null) {
            JobDataMap dataMap = context.getJobDetail().getJobDataMap();
            // Scheduled runs are never forced and report completed on success; a context without a
            // job detail does nothing.
            execute(dataMap, "completed", false);
        }
    }

    public void execute(JobDataMap dataMap, String successCode, boolean runForced) throws JobExecutionException {
        IiifTaskLog taskLog = null;
        boolean taskActive = false;
        HibernateIiifTaskDAO taskDAO = null;
        String status = "active";
        // Snapshot of the logs the task had before this run, so the loop below writes only the
        // logs added while it ran.
        Set<IiifTaskLog> storedLogs = new HashSet<IiifTaskLog>();

        try {
            taskDAO = new HibernateIiifTaskDAO();

            /**
             * Synchronize the section of the code that manipulates the database about where the task is in evolution.
             */
            synchronized (DBUtil.getLock()) {
                taskDAO.beginTransaction();

                loadTask(DBUtil.getCurrentSession(), dataMap);

                if (task.getTaskLogs() != null) {
                    storedLogs.addAll(task.getTaskLogs());
                }

                // If the status of the task is ACTIVE
                taskActive = "active".equals(task.getStatus());

                // A task that is not active is still loaded and saved with its stored status, but
                // it only runs when runForced is true.
                if (taskActive || runForced) {
                    // Set the task status to IN-PROGRESS
                    task.setStatus("in-progress");
                }

                taskDAO.save(task);

                // Separate the progress updating transaction from the task execution transaction
                taskDAO.commitTransaction();
            }

            // Runs after the commit and outside the database lock. taskLog records the start time
            // and, on success, the success code and end time.
            if (taskActive || runForced) {
                taskLog = new IiifTaskLog();
                taskLog.setParent((AbstractIiifTask) task);
                taskLog.setStartTime(new Date());

                // Execute the action of the specific task
                execute();

                // Set result and end time
                taskLog.setResult(successCode);
                taskLog.setEndTime(new Date());
            }

            // Record the logs the task collected during its execution
            synchronized (DBUtil.getLock()) {
                // Each log gathered on the task during this run is written as a new log row through record(). A
                // failure on one is printed and the rest still proceed.
                Set<IiifTaskLog> progressLogs = task.getTaskLogs();

                if (progressLogs != null) {
                    for (IiifTaskLog progressLog : progressLogs) {
                        // Logs already present before the run are skipped; this membership test
                        // depends on how IiifTaskLog defines equality.
                        if (storedLogs.contains(progressLog)) {
                            continue;
                        }
                        try {
                            // Each new progress log is written with status active, separately from
                            // the closing status written in the finally block.
                            record(dataMap, "active", progressLog.getResult(), progressLog.getStartTime(), progressLog.getEndTime(), progressLog.getNotes());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (IiifException le) {
            // An IiifException from the task ends with status inactive, so the finally block
            // deactivates the task. The log takes the message as notes, and both of its times are
            // reset to now, which replaces the original start time.
            try {
                DBUtil.rollback();
            } catch (Exception ee) {
                logger.error("Error in database rollback", ee);
            }
            if (taskLog != null) {
                taskLog.setResult("error.task-execution");
                taskLog.setStartTime(new Date());
                taskLog.setNotes(le.getMessage());
                taskLog.setEndTime(new Date());
            }

            status = "inactive";
        } catch (HibernateException he) {
            // A database error leaves status active, so after the closing record the task is
            // eligible to run on its next trigger.
            DBUtil.rollback();

            if (taskLog != null) {
                taskLog.setResult("error.db-at-task-execution");
            }

            he.printStackTrace();
        } catch (Exception e) {
            try {
                DBUtil.rollback();
            } catch (Exception ee) {
                logger.error("Error in database rollback", ee);
            }
            if (taskLog != null) {
                taskLog.setResult("error.task-execution");
            }

            e.printStackTrace();
        } finally {
            // Writes the closing row whenever the task was due, on success or failure. After
            // success the status goes from in-progress back to active; after an IiifException it
            // becomes inactive. Errors here are logged, not thrown.
            if (taskActive || runForced) {
                try {
                    record(dataMap, status, taskLog.getResult(), taskLog.getStartTime(), taskLog.getEndTime(), taskLog.getNotes());
                } catch (Exception e) {
                    logger.error("Could not record log", e);
                }
            }
        }
    }

    @Override
    public void execute() throws Exception {
        // Runs under the lock AbstractIiifTask hands out for this task. The lock is given back in
        // finally even when the task throws, and removed once no other run awaits it.
        synchronized (AbstractIiifTask.getTaskLock(task)) {
            try {
                task.execute();
            } finally {
                AbstractIiifTask.removeTaskLock(task);
            }
        }
    }

    @Override
    public IiifTask getTask() {
        return task;
    }

    @Override
    public void setTask(IiifTask theTask) {
        task = theTask;
    }

    @Override
    public abstract String getClassName();

    /**
     * Writes one new log row and the task's status in a single transaction under the database
     * lock. Any failure rolls back and is rethrown wrapped in IiifException.
     */
    public void record(JobDataMap dataMap, String taskStatus, String taskResult, Date startTime, Date endTime, String notes) throws IiifException {

        IiifTaskDAO taskDAO = null;
        IiifTaskLogDAO taskLogDAO = null;

        try {
            /**
             * Synchronize the section of the code that manipulates the database about finishing the evolution of the task.
             */
            synchronized (DBUtil.getLock()) {
                taskDAO = new HibernateIiifTaskDAO();
                taskLogDAO = new HibernateIiifTaskLogDAO();
                taskDAO.beginTransaction();

                IiifTaskLog taskLog = new IiifTaskLog();

                taskLog.setStartTime(startTime);
                taskLog.setEndTime(endTime);

                if (notes != null) {
                    taskLog.setNotes(notes);
                }

                taskLog.setResult(taskResult);

                // Reloads the task from dataMap, so its fields hold the data map values and the
                // stored status until taskStatus is applied on the next line.
                loadTask(DBUtil.getCurrentSession(), dataMap);

                task.setStatus(taskStatus);
                taskLog.setParent((AbstractIiifTask) task);

                // The hook runs in the same session and transaction, after the new status is set
                // and before the log row is saved, so a throw from it rolls back both.
                recordAdditionalInfo(DBUtil.getCurrentSession(), dataMap, taskStatus, taskResult, startTime, endTime);

                taskLogDAO.save(taskLog);

                Set<IiifTaskLog> taskLogSet = task.getTaskLogs();

                if (taskLogSet != null) {
                    taskLogSet.add(taskLog);
                } else {
                    taskLogSet = new HashSet<IiifTaskLog>();
                    task.setTaskLogs(taskLogSet);
                }

                // Collection names longer than 100 characters are cut to their first 99 characters.
                final int LENGTH = 100;
                // A null collection name throws here, which rolls back the whole record and
                // surfaces as IiifException.
                String collectionName = task.getCollectionName().length() > LENGTH ? task.getCollectionName().substring(0, LENGTH - 1) : task.getCollectionName();
                task.setCollectionName(collectionName);

                taskDAO.save(task);
                taskDAO.commitTransaction();
            }
        } catch (Exception e) {
            DBUtil.rollback();
            logger.error("record()", e);
            throw new IiifException(e);
        }
    }

    @Override
    public void record(JobDataMap dataMap, String taskStatus, String taskResult, Date startTime, Date endTime) throws IiifException {
        // Same as the full form but with no notes, so the log's notes stay unset.
        record(dataMap, taskStatus, taskResult, startTime, endTime, null);
    }

    // Hook for subclasses; does nothing by default
    public void recordAdditionalInfo(Session session, JobDataMap dataMap, String taskStatus, String taskResult, Date startTime, Date endTime) throws IiifException {
    }

    public void printDataMap(JobDataMap dataMap) {
        // Writes every entry of the wrapped map at debug level, one line per key.
        Map<String, Object> wmap = dataMap.getWrappedMap();
        Set<String> keys = wmap.keySet();

        for (String k : keys) {
            logger.debug("key = " + k + ", value = " + wmap.get(k));
        }
    }

    /**
     * Adds a log built by the caller to the reloaded task's log set and saves the task; the log's
     * parent is not set here. Only IiifException is caught, rolled back and printed, and unchecked
     * exceptions reach the caller.
     */
    protected void recordTaskLog(JobDataMap dataMap, IiifTaskLog taskLog) {
        IiifTaskDAO taskDAO = null;
        Set<IiifTaskLog> taskLogSet = null;

        /**
         * Synchronize the section of the code that manipulates the database about finishing the evolution of the task.
         */
        synchronized (DBUtil.getLock()) {
            taskDAO = new HibernateIiifTaskDAO();

            try {
                taskDAO.beginTransaction();

                loadTask(DBUtil.getCurrentSession(), dataMap);

                taskLogSet = task.getTaskLogs();
                taskLogSet.add(taskLog);

                taskDAO.save(task);
                taskDAO.commitTransaction();
            } catch (IiifException ie) {
                DBUtil.rollback();
                ie.printStackTrace();
            }
        }
    }
}
