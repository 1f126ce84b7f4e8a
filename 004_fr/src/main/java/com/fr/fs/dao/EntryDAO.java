package com.fr.fs.dao;

/**
 * Base of the DAOs of one kind of directory entry (its class and type code).
 */
public abstract class EntryDAO extends FSDAO {

    protected abstract Class getEntryClass();

    protected abstract int getEntryType();

    /**
     * Deletes the entry of that id; true when there was one.
     */
    public boolean deleteByID(long id) throws Exception {
        return createSession().deleteByPrimaryKey(getEntryClass(), id);
    }
}
