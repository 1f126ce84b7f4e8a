package com.selmevia.publisher.common.util.db;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * The task database: one Hibernate session factory built from hibernate.cfg.xml, a session bound
 * to the current thread, and the lock that callers hold while they change task rows.
 */
public final class DBUtil {
    private static final Object LOCK = new Object();
    private static SessionFactory sessionFactory;

    private DBUtil() {
    }

    public static Object getLock() {
        return LOCK;
    }

    public static synchronized SessionFactory getSessionFactory() {
        if (sessionFactory == null) {
            sessionFactory = new Configuration().configure().buildSessionFactory();
        }
        return sessionFactory;
    }

    /** The session of the current thread; it ends when its transaction commits or rolls back. */
    public static Session getCurrentSession() {
        return getSessionFactory().getCurrentSession();
    }

    /** Rolls back the current thread's transaction, if one is active. */
    public static void rollback() {
        Transaction transaction = getCurrentSession().getTransaction();
        if (transaction != null && transaction.isActive()) {
            transaction.rollback();
        }
    }
}
