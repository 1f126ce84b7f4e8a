/*
 * Holds the shared JDBC DAOManager for the platform and brings the platform database schema and
 * data up to date each time that manager is built. getJDBCDAOManager builds the manager lazily
 * under the class lock, and an environment-change listener clears it under the same lock so the
 * next call rebuilds it. refreshManager creates the manager and checks its tables. It then opens
 * one connection and runs the migration steps in a fixed order: copy and drop the old role tables,
 * drop the department unique constraints, add missing entry and mobile columns, and adjust two
 * module rows. Each column addition commits on its own connection, copied role entities are saved
 * through manager sessions, and the remaining writes use the shared connection.
 */
package com.fr.fs.dao;

import com.fr.base.FRContext;
import com.fr.data.core.db.DBUtils;
import com.fr.data.core.db.dialect.Dialect;
import com.fr.data.core.db.dialect.DialectFactory;
import com.fr.data.core.db.dml.AddColumn;
import com.fr.data.core.db.dml.Delete;
import com.fr.data.core.db.dml.Insert;
import com.fr.data.core.db.dml.Select;
import com.fr.data.core.db.dml.Table;
import com.fr.data.core.db.dml.Update;
import com.fr.data.core.db.dml.Where;
import com.fr.data.core.db.tableObject.Column;
import com.fr.data.core.db.tableObject.ColumnSize;
import com.fr.data.dao.DAOManager;
import com.fr.data.dao.DAOManagerFactory;
import com.fr.data.dao.DAOSession;
import com.fr.fs.base.entity.CompanyRole;
import com.fr.fs.base.entity.CompanyRoleEntryPrivilege;
import com.fr.fs.base.entity.CustomRole;
import com.fr.fs.base.entity.CustomRoleEntryPrivilege;
import com.fr.fs.dao.properties.FsJdbcDaoProperties;
import com.fr.general.ComparatorUtils;
import com.fr.general.GeneralContext;
import com.fr.stable.EnvChangedListener;
import com.fr.web.core.db.PlatformDB;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.logging.Level;

public class FSDAOManager {
	
	static {
		// drop the cached manager whenever the environment changes
		GeneralContext.addEnvChangedListener(new EnvChangedListener(){

			// Runs under the class lock that getJDBCDAOManager and refreshManager also hold, so
			// clearing the field cannot interleave with a build.
			public void envChanged() {
				synchronized (FSDAOManager.class) {
					manager = null;
				}
			}
			
		});
	}

    /**
     * Current manager. It is null until first use and again after each environment change.
     */
    private static DAOManager manager = null;
    
    /**
     * Set when copying rows of an old role table fails. The role step drops the old tables only
     * while this is false. It is reset at the start of every copy.
     */
    private static boolean copyFailed = false;
    
    /**
     * Each call starts a new session on the current manager and builds the manager first if
     * needed.
     */
    public static DAOSession createSession() {
    	
    	return getJDBCDAOManager().startSession();
    }
    
    public synchronized static DAOManager getJDBCDAOManager() {
    	// The manager is built lazily on first use and again after an environment change. This
    	// null check holds the same lock as the refresh.
    	if (manager == null) {
    		refreshManager();
        }
        return manager;
    }
    
    public synchronized static void refreshManager() {
    	 
        // The field is set before the migration steps because dealWithTableName saves copied roles
        // through manager directly. It stays set even if a later step throws.
        manager = DAOManagerFactory.createJDBCDAOManager(new FsJdbcDaoProperties());
        Connection conn = null;
        try {
			manager.checkTables();
			
			conn = PlatformDB.getDB().createConnection();
			
			// All five steps run again on every refresh of the manager, not just the first.
			dealWithJSRoleTable(conn);
			dealWithDepartmentTable(conn);
			dealWithEntryTable4SortColumn(conn);
			dealWithMobileConfigColumns(conn);
			dealWithUnnecessaryModules(conn);
        } catch(Exception e) {
        	// A failure is only logged. The rest of this refresh's steps are skipped, yet the
        	// manager stays in place and callers get it as usual.
        	FRContext.getLogger().error(e.getMessage(), e);
        } finally {
            DBUtils.closeConnection(conn);
        }
    }

    /**
     * Adds the sortindex column to every entry table that lacks it.
     */
    private static void dealWithEntryTable4SortColumn(Connection conn) {
    	for(int i = 0; i < EntryTableName.ENTRYTABLENAMES.length; i++) {
    		String str = EntryTableName.ENTRYTABLENAMES[i];
    		// A table that is missing or unreadable yields false here, so no column is added to
    		// it.
    		boolean trigger = shouldAddTableColumn(conn, str, "sortindex");
    		if (trigger) {
    			addTableColumn4NewConnection(
    					str, new Column("sortindex", Types.BIGINT, new ColumnSize(10)));
    		}
    	}
    }
    
    /**
     * Adds one column on a fresh connection with auto-commit off and commits it at once, so the
     * column is visible to later statements on the shared connection. A failure is rolled back and
     * logged, never thrown, so callers go on to their next column.
     */
    private static void addTableColumn4NewConnection(String tableName, Column newColumn) {
    	Connection conn = null;
        try {
            conn = PlatformDB.getDB().createConnection();
            conn.setAutoCommit(false);
            Dialect dialect = DialectFactory.generateDialect(conn);
            addTableColumn(conn, dialect, newColumn, tableName);
            conn.commit();
        } catch(Exception e) {
        	if(conn != null) {
        		try{
        		    conn.rollback();
        		} catch(SQLException se) {
        			FRContext.getLogger().error(se.getMessage(), se);
        		}
        	}
        	FRContext.getLogger().error("Add"+tableName+"SortColumn Action Failed!");
        	FRContext.getLogger().error(e.getMessage(), e);
        } finally {
            DBUtils.closeConnection(conn);
        }
    }
    
	/**
	 * 
	 * @param conn
	 *            Connection
	 * @param dialect
	 *            Dialect
	 * @param newColumn
	 *            Column
	 * @param tableName
	 *            String
	 * @throws SQLException
	 */
	public static void addTableColumn(Connection conn,
			Dialect dialect, Column newColumn, String tableName)
			throws SQLException {
		Table t = 
			new Table(tableName);
		// AddColumn turns the column into a statement in the given dialect. An execution error
		// reaches the caller, while an error when closing the statement is ignored.
		AddColumn ac = new AddColumn(t, newColumn, dialect);
		PreparedStatement ps = null;
		try {
            ps = ac.createPreparedStatement(conn);
            ps.execute();
		} finally {
			try {
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ignore) {

			}
		}
	}
    
	/**
	 * Returns true when the table has no column of the given name; false if it has one or the check fails.
	 */
	private static boolean shouldAddTableColumn(Connection conn,
											String tableName, String columnName) {
		Table t = 
			new Table(tableName);
		// The Select has no Where. Only its result-set metadata is used, to list the table's
		// columns.
		Select select = new Select(t, DialectFactory.generateDialect(conn));
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
            ps = select.createPreparedStatement(conn);
            rs = ps.executeQuery();
            ResultSetMetaData rsMeta = rs.getMetaData();
            int columns = rsMeta.getColumnCount();
            for (int i = 1; i <= columns; i++) {
            	// The comparison ignores case, so a column reported as SORTINDEX counts as
            	// sortindex.
            	if (columnName.equalsIgnoreCase(
            			rsMeta.getColumnName(i))) {
            		return false;
            	}
            }
            return true;
		} catch (SQLException ignore) {
			FRContext.getLogger().error("Check"+tableName+"SortColumn Action Failed!");
		    FRContext.getLogger().error(ignore.getMessage(), ignore);
		    return false;
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (ps != null) {
					ps.close();
				}
			} catch (SQLException ignore) {

			}
		}
	}
            
    /**
     * Migrates the old role tables to the new role tables.
     * @param conn
     */
    private static void dealWithJSRoleTable(Connection conn) {
        // copy the rows of the old role tables into the new ones
        writeDataToNewTable(conn);
        
        // drop the old role tables once every row has been copied
        if (!copyFailed) {
            // An old table that cannot be read at all, such as one already dropped, does not set
            // copyFailed. The drop still runs in that case and its errors are ignored.
            deletJSRoleTable(conn);
        }
        
        // add the privilege type columns to the role entry privilege tables
        addPrivilegeTypeColumn(conn);
        
        // move the role module rows into the module privilege tables
        writeModuleDataToNewTable(conn);
    }
    
    /**
	 * Drops the unique constraints of FR_T_DEPARTMENT.
	 * @param conn
	 */
	private static void dealWithDepartmentTable(Connection conn) {
		try {
		    String str = "FR_T_DEPARTMENT";
			
		    // The constraint names come from INFORMATION_SCHEMA.SYSTEM_TABLE_CONSTRAINTS. Where
		    // the database lacks that view, preparing or running the Select fails and the method
		    // returns with nothing changed.
		    Table t = 
            new Table("INFORMATION_SCHEMA.SYSTEM_TABLE_CONSTRAINTS");
            Where where = new Where();
            where.addColumn("TABLE_NAME", str);
            where.addColumn("CONSTRAINT_TYPE", "UNIQUE");
	        Select select = 
	            new Select(t, where, DialectFactory.generateDialect(conn));
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        
	        try {
	        	ps = select.createPreparedStatement(conn);
	        } catch (SQLException e) {
	        	return;
	        }
	        
	        try {
	        	rs = ps.executeQuery();
	        } catch (SQLException e) {
	        	try {
		            ps.close();
		        } catch (SQLException e1) {
		            FRContext.getLogger().error(e1.getMessage(), e1);
		        }
		        return;
	        }
            
            // Each UNIQUE constraint found is dropped with its own statement. The first drop that
            // fails ends the loop through the outer catch, which only logs a warning, and the
            // later constraints stay.
            while(rs.next()) {
                String name = rs.getString("CONSTRAINT_NAME");
                Statement stmt = conn.createStatement();
                try {
                    stmt.execute("ALTER TABLE " + str + " DROP CONSTRAINT " + name);
                } finally {
                    stmt.close();
                }
            }	        	
            DBUtils.closeResultSet(rs);	
            DBUtils.closeStatement(ps);
		} catch (SQLException e) {
            FRContext.getLogger().log(Level.WARNING, e.getMessage());
		}
	}
    

    /**
	 * Adds the view, authorized and edit columns to the role entry privilege tables.
	 * @param conn 
	 */
	private static void addPrivilegeTypeColumn(Connection conn) {
		int j = CRoleEntryTableName.TABLENAMES.length;
		for(int i = 0; i < j; i++) {
			String str = CRoleEntryTableName.TABLENAMES[i];
			String addStr = "view";
			// hasAdded is true when view is missing. In that case view, authorized and edit are
			// each added in turn.
			boolean hasAdded = shouldAddTableColumn(conn, str, addStr);
			if(hasAdded) {
				addTableColumn4NewConnection(str, new Column(addStr, Types.BIGINT, new ColumnSize(10)));
				addTableColumn4NewConnection(str, new Column("authorized", Types.BIGINT, new ColumnSize(10)));
				addTableColumn4NewConnection(str, new Column("edit", Types.BIGINT, new ColumnSize(10)));			
			}
			// This second check catches tables that already had view and authorized but not edit,
			// and it retries edit if its add above failed. Example: a table with only view and
			// authorized skips the first branch and gets edit here. A table with none gets all
			// three above, and this check then finds edit.
			if(shouldAddTableColumn(conn, str, "edit")) {
				addTableColumn4NewConnection(str, new Column("edit", Types.BIGINT, new ColumnSize(10)));				
			}
		}
	}

	private static void writeDataToNewTable(String str, Connection conn) {
		
		Table t = 
			new Table(str);
		// Copies every row of one table through dealWithTableName. If the table cannot be
		// selected, for example because it does not exist, the method returns without touching
		// copyFailed.
		Select select = new Select(t, DialectFactory.generateDialect(conn));
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			ps = select.createPreparedStatement(conn);
		} catch (SQLException e) {
			return;
		}
		
		try {
			rs = ps.executeQuery();
        } catch (SQLException e) {
        	try {
	            ps.close();
	        } catch (SQLException e1) {
	            FRContext.getLogger().error(e1.getMessage(), e1);
	        }
	        return;
        }
			
		try{
			// A failure on any row stops the copy for this table. Rows already copied stay.
			while(rs.next()) {
				dealWithTableName(str, rs, conn);
			}
	    } catch (SQLException e) {
	        // Only row-level failures mark the copy as failed and so keep the old tables from
	        // being dropped. A failure during the later module pass sets the flag too, but nothing
	        // reads it before the next refresh resets it.
	        copyFailed = true;
	        FRContext.getLogger().log(Level.WARNING, e.getMessage());
	    } finally {
			DBUtils.closeResultSet(rs);	
            DBUtils.closeStatement(ps);
	    }
	}

	private static void writeDataToNewTable(Connection conn) {
        
        int j = JSRoleTableName.JSROLETABLENAMES.length;
        // Cleared here so that a failure in an earlier refresh does not block the drop in this
        // one.
        copyFailed = false;
        
        // walk the table list from the last entry to the first
        for(int i = j - 1; i >= 0; i--) {
            // Walked in reverse, the list copies FR_T_SROLE and FR_T_JROLE first, then the user
            // and module links, and the two entry privilege tables last.
            String str = JSRoleTableName.JSROLETABLENAMES[i];
            
            writeDataToNewTable(str, conn);
        }
    }

	/**
	 * This reads FR_T_COMPANYROLE_MODULE and FR_T_CUSTOMROLE_MODULE, which the old-table copy has
	 * just filled. It turns each row into a module privilege with view 1 and authorized 0, unless the
	 * role already has a privilege row for that module, so a later refresh adds no second row.
	 */
	private static void writeModuleDataToNewTable(Connection conn) {
		int j = CRoleModuleTableName.TABLENAMES.length;
        
        for(int i = 0; i < j; i++) {
            String str = CRoleModuleTableName.TABLENAMES[i];
            
            writeDataToNewTable(str, conn);
        }
	}

	private static void dealWithTableName(String str, ResultSet rs, Connection conn) throws SQLException {
        // Dispatches on the exact source table name. A name not listed here reads nothing and
        // writes nothing.
        if(ComparatorUtils.equals(str, "FR_T_JROLE")) {
        	// Old role and privilege rows become entities, each saved through a new session on
        	// manager and keeping its old id.
        	CompanyRole entity = new CompanyRole(rs.getLong("postId"), rs.getLong("departmentId"), rs.getString("description"));
        	entity.setId(rs.getLong("id"));
            manager.startSession().save(entity);
        } else if(ComparatorUtils.equals(str, "FR_T_SROLE")) {
        	CustomRole entity = new CustomRole(rs.getString("rolename"), rs.getString("description"));
        	entity.setId(rs.getLong("id"));
            manager.startSession().save(entity);
        } else if(ComparatorUtils.equals(str, "FR_T_JROLEENTRYPRIVILEGE")) {
            // Every copied entry privilege gets the fixed trailing values 1, 0, 0 after the role
            // id, type and entry id.
            CompanyRoleEntryPrivilege entity = new CompanyRoleEntryPrivilege(
            		rs.getLong("roleId"), 
            		rs.getInt("type"), 
            		rs.getLong("entryid"), 1, 0, 0);
            entity.setId(rs.getLong("id"));
            manager.startSession().save(entity);
        } else if(ComparatorUtils.equals(str, "FR_T_SROLEENTRYPRIVILEGE")) {
        	CustomRoleEntryPrivilege entity = new CustomRoleEntryPrivilege(
        			rs.getLong("roleId"), rs.getInt("type"), 
            		rs.getLong("entryid"), 1, 0, 0);
        	entity.setId(rs.getLong("id"));
            manager.startSession().save(entity);
        } else if(ComparatorUtils.equals(str, "FR_T_JROLE_MODULE")) {
            long id = rs.getLong("id");
            long companyroleId = rs.getLong("jroleId");
            long moduleId = rs.getLong("moduleId");
            
            // Link rows are inserted straight on the shared connection. They keep id and moduleId,
            // while the role id moves from jroleId to companyroleId.
            Insert insert = new Insert(new Table("FR_T_COMPANYROLE_MODULE"));
            insert.addColumn("id", Types.INTEGER, Long.valueOf(id));
            insert.addColumn("companyroleId", Types.INTEGER, Long.valueOf(companyroleId));
            insert.addColumn("moduleId", Types.INTEGER, Long.valueOf(moduleId));

            insert.execute(conn);
        } else if(ComparatorUtils.equals(str, "FR_T_MODULE_SROLE")) {
            long id = rs.getLong("id");
            long customroleId = rs.getLong("sroleId");
            long moduleId = rs.getLong("moduleId");
            
            // Same pattern as above, with sroleId written as customroleId.
            Insert insert = new Insert(new Table("FR_T_CUSTOMROLE_MODULE"));
            insert.addColumn("id", Types.INTEGER, Long.valueOf(id));
            insert.addColumn("customroleId", Types.INTEGER, Long.valueOf(customroleId));
            insert.addColumn("moduleId", Types.INTEGER, Long.valueOf(moduleId));

            insert.execute(conn);
        } else if(ComparatorUtils.equals(str, "FR_T_SROLE_USER")) { 
            long id = rs.getLong("id");
            long custromroleId = rs.getLong("sroleId");
            long userId = rs.getLong("userId");
            
            // User links keep id and userId, and sroleId is written as customroleId.
            Insert insert = new Insert(new Table("FR_T_CUSTOMROLE_USER"));
            insert.addColumn("id", Types.INTEGER, Long.valueOf(id));
            insert.addColumn("customroleId", Types.INTEGER, Long.valueOf(custromroleId));
            insert.addColumn("userId", Types.INTEGER, Long.valueOf(userId));

            insert.execute(conn);
        } else if(ComparatorUtils.equals(str, "FR_T_COMPANYROLE_MODULE")) {
        	// The role and module ids are read as companyroleId and moduleid and written as roleid
        	// and moduleid.
        	long roleid = rs.getLong("companyroleId");
            long moduleId = rs.getLong("moduleid");
            if (hasModulePrivilege(conn, "FR_T_CompanyRoleModulePrivilege", roleid, moduleId)) {
                return;
            }
            
            Insert insert = new Insert(new Table("FR_T_CompanyRoleModulePrivilege"));
            insert.addColumn("roleid", Types.BIGINT, Long.valueOf(roleid));
            insert.addColumn("moduleid", Types.BIGINT, Long.valueOf(moduleId));
            insert.addColumn("view", Types.BIGINT, Long.valueOf(1));
            insert.addColumn("authorized", Types.BIGINT, Long.valueOf(0));

            insert.execute(conn);
        } else if(ComparatorUtils.equals(str, "FR_T_CUSTOMROLE_MODULE")) { 
        	long roleid = rs.getLong("customroleId");
            long moduleId = rs.getLong("moduleid");
            if (hasModulePrivilege(conn, "FR_T_CustomRoleModulePrivilege", roleid, moduleId)) {
                return;
            }
            
            Insert insert = new Insert(new Table("FR_T_CustomRoleModulePrivilege"));
            insert.addColumn("roleid", Types.BIGINT, Long.valueOf(roleid));
            insert.addColumn("moduleid", Types.BIGINT, Long.valueOf(moduleId));
            insert.addColumn("view", Types.BIGINT, Long.valueOf(1));
            insert.addColumn("authorized", Types.BIGINT, Long.valueOf(0));

            insert.execute(conn);
        }
    }

    /**
     * True when the module privilege table already holds a row for the role and the module.
     */
    private static boolean hasModulePrivilege(Connection conn, String tableName, long roleid, long moduleId) throws SQLException {
        // Matches rows on both roleid and moduleid, and a single match is enough. Once prepared,
        // the statement and result set are closed on every path.
        Where where = new Where();
        where.addColumn("roleid", Long.valueOf(roleid));
        where.addColumn("moduleid", Long.valueOf(moduleId));
        Select select = new Select(new Table(tableName), where, DialectFactory.generateDialect(conn));
        PreparedStatement ps = select.createPreparedStatement(conn);
        ResultSet rs = null;
        try {
            rs = ps.executeQuery();
            return rs.next();
        } finally {
            DBUtils.closeResultSet(rs);
            DBUtils.closeStatement(ps);
        }
    }
    
    private static void deletJSRoleTable(Connection conn) {
        // Drops nine tables: two tables not copied anywhere here, then the seven old role tables
        // in list order, privilege tables first and role tables last. Each drop uses its own
        // statement, and a failure such as a table already gone is ignored so the rest still run.
        String[] tables = new String[JSRoleTableName.JSROLETABLENAMES.length + 2];
        
        tables[0] = "FR_T_JROLE_PROCESSOB";
        tables[1] = "FR_T_PROCESSOB_SROLE";
        for(int i = 2; i < JSRoleTableName.JSROLETABLENAMES.length + 2; i++) {
            tables[i] = JSRoleTableName.JSROLETABLENAMES[i-2];
        }
        for(int i = 0; i < tables.length; i++) {
            String sql = "drop table " + tables[i];
            try {
                Statement stmt = conn.createStatement();
                try {
                    stmt.execute(sql);
                } finally {
                    stmt.close();
                }
            } catch (SQLException e) {

            }
        }
    }
    
    private static void dealWithMobileConfigColumns(Connection conn) {
    	// Each of the three tables is checked for each of the three columns separately, so a table
    	// missing only one of them gets just that one.
    	for(int i = 0; i < MobileConfigColumns.ENTRYTABLENAMES.length; i++) {
    		String str = MobileConfigColumns.ENTRYTABLENAMES[i];
    		boolean trigger = shouldAddTableColumn(conn, str, MobileConfigColumns.MOBILEDEVICECONFIG);
    		if (trigger) {
    			addTableColumn4NewConnection(
    					str, new Column(MobileConfigColumns.MOBILEDEVICECONFIG,
    							MobileConfigColumns.MOBILEDEVICECONFIGTYPE, 
    							new ColumnSize(10), 
    							Integer.valueOf(7),
    							true, false, false));
    		}
    		trigger = shouldAddTableColumn(conn, str, MobileConfigColumns.PARENTDEVICECONFIG);
    		if (trigger) {
    			addTableColumn4NewConnection(
    					str, new Column(MobileConfigColumns.PARENTDEVICECONFIG,
    							MobileConfigColumns.PARENTDEVICECONFIGTYPE, 
    							new ColumnSize(10), 
    							Integer.valueOf(7),
    							true, false, false));
    		}
    		trigger = shouldAddTableColumn(conn, str, MobileConfigColumns.MOBILECOVERID);
    		if (trigger) {
    			addTableColumn4NewConnection(
    					str, new Column(MobileConfigColumns.MOBILECOVERID,
    							MobileConfigColumns.MOBILECOVERIDTYPE, 
    							new ColumnSize(50), "a",
    							true, false, false));
    			// fill the new column with a random lower-case letter per row
    			String sql = "UPDATE " + str + " SET " + MobileConfigColumns.MOBILECOVERID + " = CHAR(97 + FLOOR(RAND() * 26))";
                // The column was committed on its own connection above, so this UPDATE on the
                // shared connection can see it. If the add failed, the UPDATE fails and the error
                // is ignored. It runs only when the column was just added, so existing values are
                // never refilled.
                try {
                    Statement stmt = conn.createStatement();
                    try {
                        stmt.execute(sql);
                    } finally {
                        stmt.close();
                    }
                } catch (SQLException e) {
                }
    		}
    	}
    }
    
    /**
     * Moves module 13 to the top level and deletes module 7.
     * @param conn
     */
    private static void dealWithUnnecessaryModules(Connection conn) {
    	Table t = 
            new Table("FR_T_MODULE");
    	Where where = new Where();
        where.addColumn("ID", 13);
        Update update = new Update(t, where, DialectFactory.generateDialect(conn));
        update.addColumn("PARENTID", Types.BIGINT, 0);
        // Errors from the update and the delete are both ignored, and neither depends on the
        // other. With no row 13 or 7 they change nothing, so running them again on each refresh
        // has no further effect.
        try {
            update.execute(conn);
        } catch (SQLException e) {
        }
    	Where where1 = new Where();
        where1.addColumn("ID", 7);
    	Delete delete = new Delete(t, where1, DialectFactory.generateDialect(conn));
        try {
			delete.execute(conn);
		} catch (SQLException e) {
		}
    }

    /**
     * Old role tables that are migrated and then dropped.
     */
    private static class JSRoleTableName {
        /**
         * The order matters twice: writeDataToNewTable copies from last to first, while
         * deletJSRoleTable drops from first to last.
         */
        public static final String[] JSROLETABLENAMES = new String[]{
                "FR_T_JROLEENTRYPRIVILEGE",
                "FR_T_SROLEENTRYPRIVILEGE",
                "FR_T_JROLE_MODULE",
                "FR_T_MODULE_SROLE",
                "FR_T_SROLE_USER",
                "FR_T_JROLE",
                "FR_T_SROLE"
        };
    }
    
    /**
     * New module link tables, filled by the role copy and then read by writeModuleDataToNewTable
     * to build module privileges.
     */
    private static class CRoleModuleTableName {
        public static final String[] TABLENAMES = new String[] {
            "FR_T_COMPANYROLE_MODULE",
            "FR_T_CUSTOMROLE_MODULE"
        };
    }
    
    /**
     * Entry privilege tables that addPrivilegeTypeColumn gives the view, authorized and edit
     * columns.
     */
    private static class CRoleEntryTableName {
        public static final String[] TABLENAMES = new String[] {
            "FR_T_CompanyRoleEntryPrivilege",
            "FR_T_CustomRoleEntryPrivilege"
        };
    }
    
    /**
     * The nine entry tables that receive the sortindex column.
     */
    private static class EntryTableName {
        public static final String[] ENTRYTABLENAMES = new String[] {
        	"fr_folderentry", 
        	"fr_analysisentry",
        	"fr_bireportentry", 
        	"fr_fastqueryentry", 
        	"fr_fileentry", 
        	"fr_processentry", 
        	"fr_reportletentry", 
        	"fr_urlentry",
        	"fr_reportprocessentry"
    	};
    }
    
    /**
     * Three of the entry tables, plus the names and JDBC types of the three mobile columns added
     * to each.
     */
    private static class MobileConfigColumns {
        public static final String[] ENTRYTABLENAMES = new String[] {
        	"fr_folderentry", 
        	"fr_reportletentry", 
        	"fr_urlentry"
    	};
        public static final String MOBILEDEVICECONFIG = "mobileDeviceConfig";
        public static final int MOBILEDEVICECONFIGTYPE = Types.INTEGER;
        public static final String PARENTDEVICECONFIG = "parentDeviceConfig";
        public static final int PARENTDEVICECONFIGTYPE = Types.INTEGER;
        public static final String MOBILECOVERID = "mobileCoverId";
        public static final int MOBILECOVERIDTYPE = Types.VARCHAR;
    }
}
