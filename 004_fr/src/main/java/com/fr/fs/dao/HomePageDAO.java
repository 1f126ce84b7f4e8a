/*
 * Singleton DAO for HomePage records, built on FSDAO sessions. Saving, loading, listing and
 * finding by name each open a session of their own. Deleting runs in one transaction that removes
 * the home page and, if that row existed, the company-role and custom-role privileges pointing at
 * it.
 */
package com.fr.fs.dao;

import com.fr.data.dao.DAOSession;
import com.fr.fs.base.entity.CompanyRoleHomePagePrivilege;
import com.fr.fs.base.entity.CustomRoleHomePagePrivilege;
import com.fr.fs.base.entity.HomePage;

import java.util.HashMap;
import java.util.List;

public class HomePageDAO extends FSDAO {
    private static final HomePageDAO SC = new HomePageDAO();

    public static HomePageDAO getInstance() {
        return SC;
    }

    private HomePageDAO() {
        super();
    }

    /**
     * @param home homepage
     * @throws Exception exception
     */
    public void save(HomePage home) throws Exception {
        createSession().save(home);
    }

    public boolean saveOrUpdate(HomePage object) throws Exception {
        return createSession().saveOrUpdate(object);
    }

    public boolean delete(HomePage object)
            throws Exception {
        if (object == null) {
            return false;
        }
        long id = object.getId();
        return deleteByID(id);
    }

    /**
     * Deletes the home page together with its role privileges.
     */
    public boolean deleteByID(long id)
            throws Exception {

        // Negative ids return false without opening a session.
        if (id < 0) {
            return false;
        }
        DAOSession session = null;
        try {
            session = createSession();
            session.beginTransaction();
            boolean b = session.deleteByPrimaryKey(HomePage.class, id);
            // Privilege rows are removed only when the page row was deleted, and they are matched
            // on the homepageid field. The commit runs either way.
            if (b) {
                HashMap map = new HashMap(2);
                map.put("homepageid", id);
                session.deleteByFields(CompanyRoleHomePagePrivilege.class, map);
                session.deleteByFields(CustomRoleHomePagePrivilege.class, map);
            }
            session.commit();
            return b;
        } catch (Exception e) {
            rollbackSession(session);
            throw e;
        } finally {
            closeSession(session);
        }

    }


    public HomePage findByID(long id)
            throws Exception {
        return (HomePage) createSession().load(HomePage.class, id);
    }
    
    public List findAll() throws Exception {
        return createSession().list(HomePage.class);
    }
    
    public HomePage findByName(String name) throws Exception {
    	List al = createSession().listByFieldValue(HomePage.class,"name", name);
    	// When several pages share a name, the first in list order is returned. No match gives
    	// null.
    	if(!al.isEmpty()) {
    		return (HomePage)al.get(0);
    	}
    	return null;
    }
}
