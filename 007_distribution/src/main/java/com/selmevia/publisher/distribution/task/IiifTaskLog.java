/*
 * Stores each log as a row of iiif_task_log, linked to its task through the parent field.
 * AbstractIiifTask maps its log set by that field, so this side holds the link.
 */
package com.selmevia.publisher.distribution.task;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One log row of a task: when a run or a step of it started and ended, its result code and notes.
 */
@Entity
@Table(name = "iiif_task_log")
public class IiifTaskLog {
    @Id
    @GeneratedValue
    private Long id;

    /**
     * A log whose parent is not set belongs to no task, so queries on parent.name never return it.
     */
    @ManyToOne
    private AbstractIiifTask parent;

    /**
     * TIMESTAMP keeps the time of day as well as the date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date startTime;

    @Temporal(TemporalType.TIMESTAMP)
    private Date endTime;

    private String result;

    @Column(length = 4000)
    private String notes;

    public Long getId() {
        return id;
    }

    public AbstractIiifTask getParent() {
        return parent;
    }

    public void setParent(AbstractIiifTask parent) {
        this.parent = parent;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }
}
