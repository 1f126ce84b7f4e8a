package com.fr.data.dao;

/**
 * An object kept in a table, with its id (-1 before it is saved).
 */
public abstract class DAOBean {

    private long id = -1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
