package com.selmevia.publisher.distribution.dao;

import com.selmevia.publisher.distribution.task.IiifTaskLog;

/**
 * Stores the log rows of IIIF task runs, within the current thread's transaction.
 */
public interface IiifTaskLogDAO {
    void save(IiifTaskLog taskLog);
}
