/*
 * Maps every task kind to the iiif_task table, with the task_type column telling the kinds apart,
 * and holds the fields all kinds share plus the task's log rows. The static pair getTaskLock and
 * removeTaskLock keeps one monitor object per task name, together with a count of the runs using
 * it. Each getTaskLock call must be matched by one removeTaskLock call for the same name. Both
 * methods synchronize on the class, so the two maps always change together.
 */
package com.selmevia.publisher.distribution.task;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.DiscriminatorColumn;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Inheritance;
import javax.persistence.InheritanceType;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * The stored part of every IIIF task: one row of iiif_task per task name, whatever its kind. It
 * also hands out one lock per task name, so that a task never runs twice at once.
 */
@Entity
@Table(name = "iiif_task")
@Inheritance(strategy = InheritanceType.SINGLE_TABLE)
@DiscriminatorColumn(name = "task_type")
public abstract class AbstractIiifTask implements IiifTask {
    /**
     * Task name to its monitor object; an entry lives as long as its count in TASK_LOCK_USERS
     * stays above zero.
     */
    private static final Map<String, Object> TASK_LOCKS = new HashMap<String, Object>();
    /**
     * Task name to the number of getTaskLock calls not yet matched by removeTaskLock.
     */
    private static final Map<String, Integer> TASK_LOCK_USERS = new HashMap<String, Integer>();

    @Id
    @GeneratedValue
    private Long id;

    /**
     * A task without a name cannot be stored, and two tasks cannot share one name.
     */
    @Column(unique = true, nullable = false)
    private String name;

    @Column(length = 2000)
    private String uri;

    private String cronExpression;

    private String status;

    @Column(length = 100)
    private String collectionName;

    private String institutionName;

    private String collectionType;

    /**
     * The log's parent field holds the foreign key, so a log is linked only when its parent is
     * set; saving or updating the task also saves new logs in this set.
     */
    @OneToMany(mappedBy = "parent")
    @Cascade(CascadeType.SAVE_UPDATE)
    private Set<IiifTaskLog> taskLogs = new HashSet<IiifTaskLog>();

    /**
     * Counts the caller before returning the monitor, so two overlapping runs of a task named "a"
     * leave a count of 2 and get the same object.
     */
    public static synchronized Object getTaskLock(IiifTask task) {
        TASK_LOCK_USERS.merge(task.getName(), 1, Integer::sum);
        return TASK_LOCKS.computeIfAbsent(task.getName(), name -> new Object());
    }

    /** Removes the task's lock once no other run holds or awaits it. */
    public static synchronized void removeTaskLock(IiifTask task) {
        // A null from the merge function drops the count entry. With a count of 2 this leaves 1
        // and keeps the lock; with a count of 1 the sum is 0, the entry goes, and the lock is
        // removed too.
        if (TASK_LOCK_USERS.merge(task.getName(), -1, (users, one) -> users + one == 0 ? null : users + one) == null) {
            TASK_LOCKS.remove(task.getName());
        }
    }

    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public String getCronExpression() {
        return cronExpression;
    }

    @Override
    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getCollectionName() {
        return collectionName;
    }

    @Override
    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    @Override
    public String getInstitutionName() {
        return institutionName;
    }

    @Override
    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    @Override
    public String getCollectionType() {
        return collectionType;
    }

    @Override
    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    @Override
    public Set<IiifTaskLog> getTaskLogs() {
        return taskLogs;
    }

    @Override
    public void setTaskLogs(Set<IiifTaskLog> taskLogs) {
        this.taskLogs = taskLogs;
    }
}
