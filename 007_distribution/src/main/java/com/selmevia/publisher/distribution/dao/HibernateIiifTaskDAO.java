/*
 * Passes each call to the current thread's Hibernate session, so begin, save and commit must run
 * on one thread to share a transaction. save inserts a new task or updates a stored one.
 */
package com.selmevia.publisher.distribution.dao;

import com.selmevia.publisher.common.util.db.DBUtil;
import com.selmevia.publisher.distribution.task.IiifTask;

/**
 * IiifTaskDAO on the thread's Hibernate session.
 */
public class HibernateIiifTaskDAO implements IiifTaskDAO {
    @Override
    public void beginTransaction() {
        DBUtil.getCurrentSession().beginTransaction();
    }

    @Override
    public void save(IiifTask task) {
        DBUtil.getCurrentSession().saveOrUpdate(task);
    }

    @Override
    public void commitTransaction() {
        DBUtil.getCurrentSession().getTransaction().commit();
    }
}
