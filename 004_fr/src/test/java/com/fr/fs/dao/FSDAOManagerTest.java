/*
 * Runs the platform's DAO layer against an in-memory HSQLDB database that is seeded with old role
 * tables before FSDAOManager.refreshManager first runs. The tests check that a refresh moves old
 * role rows and user links into the new tables and adds columns, that repeated refreshes add no
 * duplicate privilege rows, and that HomePageDAO saves, finds and deletes pages.
 */
package com.fr.fs.dao;

import com.fr.fs.base.entity.CompanyRole;
import com.fr.fs.base.entity.CustomRole;
import com.fr.fs.base.entity.HomePage;
import com.fr.web.core.db.PlatformDB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The platform database on HSQLDB: the upgrade of old role tables and the home page DAO.
 */
class FSDAOManagerTest {

    @BeforeAll
    static void oldTables() throws Exception {
        // PlatformDB.getURL reads this property on each connection, so it must be set before the
        // first one; as a system property it stays set for later test classes in the same JVM.
        System.setProperty("fr.platform.db.url", "jdbc:hsqldb:mem:fr_platform_test");
        try (Connection conn = PlatformDB.getDB().createConnection(); Statement st = conn.createStatement()) {
            st.execute("CREATE TABLE FR_T_SROLE (id BIGINT, rolename VARCHAR(50), description VARCHAR(50))");
            st.execute("INSERT INTO FR_T_SROLE VALUES (7, 'sales', 'sales team')");
            st.execute("CREATE TABLE FR_T_JROLE (id BIGINT, postId BIGINT, departmentId BIGINT, description VARCHAR(50))");
            st.execute("INSERT INTO FR_T_JROLE VALUES (3, 11, 12, 'clerk')");
            st.execute("CREATE TABLE FR_T_SROLE_USER (id BIGINT, sroleId BIGINT, userId BIGINT)");
            st.execute("INSERT INTO FR_T_SROLE_USER VALUES (1, 7, 42)");
        }
        // Refreshing only after the old tables exist is what lets the next test find them
        // upgraded.
        FSDAOManager.refreshManager();
    }

    @Test
    void oldRoleTablesAreMovedIntoTheNewOnes() throws Exception {
        // Row 7 of FR_T_SROLE should come back as a CustomRole, and row 3 of FR_T_JROLE as a
        // CompanyRole keeping post 11 and department 12.
        CustomRole sales = (CustomRole) FSDAOManager.createSession().load(CustomRole.class, 7);
        assertEquals("sales", sales.getRolename());
        CompanyRole clerk = (CompanyRole) FSDAOManager.createSession().load(CompanyRole.class, 3);
        assertEquals(11, clerk.getPostId());
        assertEquals(12, clerk.getDepartmentId());
        try (Connection conn = PlatformDB.getDB().createConnection(); Statement st = conn.createStatement()) {
            ResultSet rs = st.executeQuery("SELECT customroleId, userId FROM FR_T_CUSTOMROLE_USER");
            assertTrue(rs.next());
            assertEquals(7, rs.getLong(1));
            assertEquals(42, rs.getLong(2));
            // The old table is expected gone, and FR_REPORTLETENTRY expected to have gained a
            // SORTINDEX column.
            assertFalse(conn.getMetaData().getTables(null, null, "FR_T_SROLE", null).next());
            assertTrue(conn.getMetaData().getColumns(null, null, "FR_REPORTLETENTRY", "SORTINDEX").next());
        }
    }

    @Test
    void aRoleModuleGivesOnePrivilegeRowOverRefreshes() throws Exception {
        try (Connection conn = PlatformDB.getDB().createConnection(); Statement st = conn.createStatement()) {
            st.execute("INSERT INTO FR_T_COMPANYROLE_MODULE VALUES (1, 3, 5)");
            // Two refreshes over the same module row (id 1, role 3, module 5) must still leave a
            // single privilege row, so a refresh may not add a row it already made.
            FSDAOManager.refreshManager();
            FSDAOManager.refreshManager();
            ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM FR_T_CompanyRoleModulePrivilege WHERE roleid = 3 AND moduleid = 5");
            assertTrue(rs.next());
            assertEquals(1, rs.getLong(1));
        }
    }

    @Test
    void homePagesAreSavedFoundAndDeleted() throws Exception {
        HomePageDAO.getInstance().save(new HomePage("start", "/WebReport/start.html"));
        HomePage start = HomePageDAO.getInstance().findByName("start");
        assertEquals("/WebReport/start.html", start.getUrl());
        assertTrue(HomePageDAO.getInstance().deleteByID(start.getId()));
        assertNull(HomePageDAO.getInstance().findByID(start.getId()));
        assertFalse(HomePageDAO.getInstance().deleteByID(-1));
    }
}
