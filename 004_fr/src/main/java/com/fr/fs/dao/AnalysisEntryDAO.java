/*
 * Singleton DAO for AnalysisEntry objects. It saves, loads and deletes them through sessions from
 * the inherited createSession and deleteByID, and gives the EntryDAO base the entry class and the
 * type code 4.
 */
package com.fr.fs.dao;

import com.fr.data.dao.DAOException;
import com.fr.fs.web.platform.entry.AnalysisEntry;

public class AnalysisEntryDAO extends EntryDAO{
    private static final AnalysisEntryDAO SC = new AnalysisEntryDAO();

    public static AnalysisEntryDAO getInstance() {
        return SC;
    }

    private AnalysisEntryDAO() {

    }

    public void save(AnalysisEntry object) throws Exception {
        createSession().save(object);
    }
    
	public boolean saveOrUpdate (AnalysisEntry object) throws Exception {    
	    return createSession().saveOrUpdate(object);
    }
	
    public boolean delete(AnalysisEntry object) throws Exception {
        long id = object.getId(); 	
        // An id below zero throws DAOException rather than returning false. Ids of 0 and up reach
        // deleteByID.
        if( id < 0 ) {
			
        	throw new DAOException("The object is not a persistent Object. Can not find a right id.");
        }
		return deleteByID( id );
	}
	
    public AnalysisEntry findByID(long id) throws Exception {
        return (AnalysisEntry)createSession().load(AnalysisEntry.class, id);
    }

	protected Class getEntryClass() {
		return AnalysisEntry.class;
	}

	protected int getEntryType() {
		return 4;
	}
    
}
