package com.selmevia.publisher.distribution.task;

import com.selmevia.publisher.distribution.IiifException;

import java.util.Set;

/**
 * A named, scheduled IIIF task: what it reads (uri), when (cronExpression), its status
 * (active, in-progress, inactive), the collection it fills and the logs of its runs.
 */
public interface IiifTask {
    String getName();

    void setName(String name);

    String getUri();

    void setUri(String uri);

    String getCronExpression();

    void setCronExpression(String cronExpression);

    String getStatus();

    void setStatus(String status);

    String getCollectionName();

    void setCollectionName(String collectionName);

    String getInstitutionName();

    void setInstitutionName(String institutionName);

    String getCollectionType();

    void setCollectionType(String collectionType);

    Set<IiifTaskLog> getTaskLogs();

    void setTaskLogs(Set<IiifTaskLog> taskLogs);

    /** Does the task's work. The logs it collects on the way are left in getTaskLogs(). */
    void execute() throws IiifException;
}
