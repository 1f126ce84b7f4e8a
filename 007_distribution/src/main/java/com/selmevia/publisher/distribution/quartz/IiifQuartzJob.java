package com.selmevia.publisher.distribution.quartz;

import com.selmevia.publisher.distribution.IiifException;
import com.selmevia.publisher.distribution.task.IiifTask;

import java.util.Date;

import org.quartz.JobDataMap;

/**
 * A scheduled job that runs one IIIF task and records each run in the task database.
 */
public interface IiifQuartzJob {
    void execute() throws Exception;

    IiifTask getTask();

    void setTask(IiifTask task);

    /** The entity name of the job's task, used in the query that loads it by name. */
    String getClassName();

    void record(JobDataMap dataMap, String taskStatus, String taskResult, Date startTime, Date endTime) throws IiifException;
}
