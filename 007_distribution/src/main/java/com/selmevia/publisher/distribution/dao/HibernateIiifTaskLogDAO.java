/*
 * Saves each log row through the current thread's Hibernate session, inserting or updating it
 * within that thread's open transaction.
 */
package com.selmevia.publisher.distribution.dao;

import com.selmevia.publisher.common.util.db.DBUtil;
import com.selmevia.publisher.distribution.task.IiifTaskLog;

/**
 * IiifTaskLogDAO on the thread's Hibernate session.
 */
public class HibernateIiifTaskLogDAO implements IiifTaskLogDAO {
    @Override
    public void save(IiifTaskLog taskLog) {
        DBUtil.getCurrentSession().saveOrUpdate(taskLog);
    }
}
