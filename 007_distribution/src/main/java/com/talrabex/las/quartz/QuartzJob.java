package com.talrabex.las.quartz;

import org.quartz.Job;

/**
 * A job the scheduler runs: Quartz calls execute(JobExecutionContext) with the job's data map.
 */
public interface QuartzJob extends Job {
}
