/*
 * Tells the DAO layer how to reach the platform database and which tables it holds. Entity classes
 * are mapped to named tables through ObjectTableMapper, and link and privilege tables are
 * described column by column as plain tables. Connections come from PlatformDB. Every plain column
 * is a BIGINT built by the id and bigint helpers.
 */
package com.fr.fs.dao.properties;

import com.fr.data.core.db.tableObject.Column;
import com.fr.data.core.db.tableObject.ColumnSize;
import com.fr.data.dao.JdbcDaoProperties;
import com.fr.data.dao.ObjectTableMapper;
import com.fr.fs.base.entity.CompanyRole;
import com.fr.fs.base.entity.CompanyRoleEntryPrivilege;
import com.fr.fs.base.entity.CompanyRoleHomePagePrivilege;
import com.fr.fs.base.entity.CustomRole;
import com.fr.fs.base.entity.CustomRoleEntryPrivilege;
import com.fr.fs.base.entity.CustomRoleHomePagePrivilege;
import com.fr.fs.base.entity.HomePage;
import com.fr.fs.schedule.entry.FolderEntry;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.fs.web.platform.entry.AnalysisEntry;
import com.fr.fs.web.platform.entry.FastQueryEntry;
import com.fr.fs.web.platform.entry.ProcessEntry;
import com.fr.fs.web.platform.entry.URLEntry;
import com.fr.web.core.db.PlatformDB;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The platform's tables in its database (PlatformDB): roles, their entry, home page and module privileges,
 * home pages and the directory entries.
 */
public class FsJdbcDaoProperties extends JdbcDaoProperties {

    /**
     * Holds one mapper for each persisted class, thirteen in all. Role, privilege and home page
     * classes use FR_T_ table names, and the six directory entry kinds use lowercase fr_ names.
     */
    private static final ObjectTableMapper[] MAPPERS = {
            new ObjectTableMapper(CompanyRole.class, "FR_T_CompanyRole"),
            new ObjectTableMapper(CustomRole.class, "FR_T_CustomRole"),
            new ObjectTableMapper(CompanyRoleEntryPrivilege.class, "FR_T_CompanyRoleEntryPrivilege"),
            new ObjectTableMapper(CustomRoleEntryPrivilege.class, "FR_T_CustomRoleEntryPrivilege"),
            new ObjectTableMapper(CompanyRoleHomePagePrivilege.class, "FR_T_CompanyRoleHomePagePrivilege"),
            new ObjectTableMapper(CustomRoleHomePagePrivilege.class, "FR_T_CustomRoleHomePagePrivilege"),
            new ObjectTableMapper(HomePage.class, "FR_T_HomePage"),
            new ObjectTableMapper(FolderEntry.class, "fr_folderentry"),
            new ObjectTableMapper(ReportletEntry.class, "fr_reportletentry"),
            new ObjectTableMapper(URLEntry.class, "fr_urlentry"),
            new ObjectTableMapper(AnalysisEntry.class, "fr_analysisentry"),
            new ObjectTableMapper(ProcessEntry.class, "fr_processentry"),
            new ObjectTableMapper(FastQueryEntry.class, "fr_fastqueryentry")
    };

    /**
     * Each call asks PlatformDB for a connection rather than keeping one here.
     */
    public Connection createConnection() throws SQLException {
        return PlatformDB.getDB().createConnection();
    }

    /**
     * Hands out the same static array on every call, so changing an element changes it for all
     * callers.
     */
    public ObjectTableMapper[] getObjectTableMappers() {
        return MAPPERS;
    }

    /**
     * The role-module links and the module privileges of the roles.
     */
    public Map<String, Column[]> getPlainTables() {
        // LinkedHashMap keeps insertion order, so the tables come out in the order they are put
        // here.
        Map<String, Column[]> tables = new LinkedHashMap<String, Column[]>();
        // These three link tables each have an id column from id() plus two bigint columns tying a
        // role to a module or to a user.
        tables.put("FR_T_COMPANYROLE_MODULE", new Column[]{id(), bigint("companyroleId"), bigint("moduleId")});
        tables.put("FR_T_CUSTOMROLE_MODULE", new Column[]{id(), bigint("customroleId"), bigint("moduleId")});
        tables.put("FR_T_CUSTOMROLE_USER", new Column[]{id(), bigint("customroleId"), bigint("userId")});
        // These two module privilege tables have no id column, and view and authorized are stored
        // as bigint as well.
        tables.put("FR_T_CompanyRoleModulePrivilege", new Column[]{bigint("roleid"), bigint("moduleid"), bigint("view"), bigint("authorized")});
        tables.put("FR_T_CustomRoleModulePrivilege", new Column[]{bigint("roleid"), bigint("moduleid"), bigint("view"), bigint("authorized")});
        return tables;
    }

    private static Column id() {
        // This is a BIGINT column of size 10 that, unlike bigint(), passes the constructor's extra
        // arguments (null, false, false, true).
        return new Column("id", Types.BIGINT, new ColumnSize(10), (Integer) null, false, false, true);
    }

    private static Column bigint(String name) {
        // This is a BIGINT column of size 10 built with the short constructor.
        return new Column(name, Types.BIGINT, new ColumnSize(10));
    }
}
