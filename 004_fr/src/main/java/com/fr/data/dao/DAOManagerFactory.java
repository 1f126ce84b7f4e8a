/*
 * The only way outside this package to build a DAOManager.
 */
package com.fr.data.dao;

/**
 * Makes the DAO managers.
 */
public class DAOManagerFactory {

    public static DAOManager createJDBCDAOManager(JdbcDaoProperties properties) {
        return new DAOManager(properties);
    }
}
