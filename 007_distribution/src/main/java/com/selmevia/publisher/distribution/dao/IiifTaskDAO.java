package com.selmevia.publisher.distribution.dao;

import com.selmevia.publisher.distribution.task.IiifTask;

/**
 * Stores IIIF tasks. The transaction spans every call between beginTransaction and
 * commitTransaction on the current thread.
 */
public interface IiifTaskDAO {
    void beginTransaction();

    void save(IiifTask task);

    void commitTransaction();
}
