/*
 * Singleton DAO for FastQueryEntry objects. It saves, loads and deletes them through sessions from
 * the inherited createSession and deleteByID, and gives the EntryDAO base the entry class and the
 * type code 6.
 */
package com.fr.fs.dao;

import com.fr.data.dao.DAOException;
import com.fr.fs.web.platform.entry.FastQueryEntry;

public class FastQueryEntryDAO extends EntryDAO{	
    private static final FastQueryEntryDAO SC = new FastQueryEntryDAO();

    public static FastQueryEntryDAO getInstance() {
        return SC;
    }

    private FastQueryEntryDAO() {
    }
    
    public void save(FastQueryEntry object) throws Exception {
        createSession().save(object);
    }
    
	public boolean saveOrUpdate(FastQueryEntry object) throws Exception {    
	    return createSession().saveOrUpdate(object);
    }
	
    public boolean delete(FastQueryEntry object) throws Exception {
        long id = object.getId(); 	
        // A negative id throws DAOException instead of returning false. Zero and positive ids go
        // on to deleteByID.
        if( id < 0 ) {
			
        	throw new DAOException("The object is not a persistent Object. Can not find a right id.");
        }
		return deleteByID( id );
	}
	
    public FastQueryEntry findByID(long id) throws Exception {
        return (FastQueryEntry)createSession().load(FastQueryEntry.class, id);
    }	
	
	protected Class getEntryClass() {
		return FastQueryEntry.class;
	}

	protected int getEntryType() {
		
		return 6;
	}
	
}
