package com.selmevia.publisher.distribution.quartz;

import com.selmevia.publisher.distribution.exporter.MediaCollectionExporter;
import com.selmevia.publisher.distribution.task.IiifManifestTask;
import com.selmevia.publisher.distribution.task.IiifTask;

import org.quartz.JobDataMap;

/**
 * Runs an IiifManifestTask: Quartz makes one of these per run. The task publishes through the
 * collection exporter of the shared application context.
 */
public class IiifManifestQuartzJob extends AbstractIiifQuartzJob {
    @Override
    public IiifTask createTask() {
        return new IiifManifestTask();
    }

    @Override
    public String getClassName() {
        return IiifManifestTask.class.getSimpleName();
    }

    @Override
    protected void loadProperties(JobDataMap dataMap) {
        super.loadProperties(dataMap);
        ((IiifManifestTask) task).setExporter(applicationContext.getBean("lunaMediaCollectionExporter", MediaCollectionExporter.class));
    }
}
