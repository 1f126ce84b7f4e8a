/*
 * Singleton DAO for ProcessEntry objects. It saves, loads and deletes them through sessions from
 * the inherited createSession and deleteByID, and gives the EntryDAO base the entry class and the
 * type code 5.
 */
package com.fr.fs.dao;

import com.fr.data.dao.DAOException;
import com.fr.fs.web.platform.entry.ProcessEntry;

public class ProcessEntryDAO extends EntryDAO{
    private static final ProcessEntryDAO SC = new ProcessEntryDAO();

    public static ProcessEntryDAO getInstance() {
        return SC;
    }

    private ProcessEntryDAO() {

    }

    public void save(ProcessEntry object) throws Exception {
        createSession().save(object);
    }
    
	public boolean saveOrUpdate (ProcessEntry object) throws Exception {    
	    return createSession().saveOrUpdate(object);
    }
	
    public boolean delete(ProcessEntry object) throws Exception {
        long id = object.getId(); 	
        // An id below zero is rejected with DAOException. Ids of 0 and up are passed to
        // deleteByID.
        if( id < 0 ) {
			
        	throw new DAOException("The object is not a persistent Object. Can not find a right id.");
        }
		return deleteByID( id );
	}
	
    public ProcessEntry findByID(long id) throws Exception {
        return (ProcessEntry)createSession().load(ProcessEntry.class, id);
    }

	protected Class getEntryClass() {
		return ProcessEntry.class;
	}

	protected int getEntryType() {
		return 5;
	}
    
}
