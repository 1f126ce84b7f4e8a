/*
 * Tests the platform's manager, system and page ops through LoginTest's shared servlet, mostly in
 * a session logged in as root. Each test sets up what it reads: rows in the platform database, a
 * template file in the Env or a config value, and the style test puts the server's style names
 * back. Rows and pages use fixed ids and names that are removed first, so a rerun against the same
 * database starts from the same state.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.fs.base.entity.HomePage;
import com.fr.fs.dao.FSDAOManager;
import com.fr.fs.dao.HomePageDAO;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.core.db.PlatformDB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The platform's manager and system ops (fs_manager, fs_system), the fr_platform pages, save_email_contacts
 * in fr_server and op sso, through the servlet.
 */
class PlatformOpsTest {

    @BeforeAll
    static void start() throws Exception {
        LoginTest.start();
    }

    @Test
    void eachNewlyListedCmdAnswersFromItsOp() throws Exception {
        // Without a login fs_manager answers 403 and fr_platform 401.
        assertEquals(403, LoginTest.call(new MockHttpSession(), "op", "fs_manager", "cmd", "fs_get_titleinfo").getStatus());
        assertEquals(401, LoginTest.call(new MockHttpSession(), "op", "fr_platform", "cmd", "pm_inroduce").getStatus());
        MockHttpSession root = LoginTest.rootSession();
        // Each row holds the text the answer must contain, then the request params as name, value
        // pairs.
        String[][] calls = {
                {"\"logintitle\"", "op", "fs_manager", "cmd", "fs_get_titleinfo"},
                {"\"isloginimg\"", "op", "fs_manager", "cmd", "fs_get_login_page"},
                {"\"hasnavigation\"", "op", "fs_manager", "cmd", "fs_set_platform_style"},
                {"\"machinecode\"", "op", "fs_manager", "cmd", "export_registrationinformation"},
                {"\"workDirectory\":\"reportlets\"", "op", "fs_system", "cmd", "report"},
                {"<h1>Data connection</h1>", "op", "fr_platform", "cmd", "pm_data_connect"},
                {"<h1>Report management platform</h1>", "op", "fr_platform", "cmd", "pm_inroduce"},
                {"success", "op", "fr_server", "cmd", "save_email_contacts", "tabledata", "staff", "name_col", "name", "address_col", "mail"},
                {"cb({\"status\" : \"success\"", "op", "sso", "fsusername", "admin", "fspassword", "secret", "callback", "cb"},
        };
        for (String[] call : calls) {
            // Drops the expected text, leaving the params; params[3] is the cmd's value in every
            // row but the sso one, where it is the user name, and it labels the failure message.
            String[] params = java.util.Arrays.copyOfRange(call, 1, call.length);
            String answer = LoginTest.call(root, params).getContentAsString();
            assertTrue(answer.contains(call[0]), params[3] + ": " + answer);
        }
        // save_email_contacts is expected to store staff as the contacts table data name.
        assertEquals("staff", ConfigManager.getInstance().getEmailManager().getContactsTableDataName());
        // the embedded form answers as the other embedded forms: the form is not shipped with this build
        MockHttpServletResponse form = LoginTest.call(root, "op", "fr_platform", "cmd", "pm_generate");
        assertEquals(404, form.getStatus());
        assertEquals("/com/fr/fs/web/platform/form/frplatform.frm", form.getErrorMessage());
    }

    @Test
    void homePagesAreSortedAndTheirRolesListedFromThePlatformDatabase() throws Exception {
        FSDAOManager.getJDBCDAOManager();
        // Pages named e_first and e_second left by an earlier run are deleted, so findByName below
        // returns the ones saved here.
        for (HomePage old : new HomePage[]{HomePageDAO.getInstance().findByName("e_first"), HomePageDAO.getInstance().findByName("e_second")}) {
            if (old != null) {
                HomePageDAO.getInstance().deleteByID(old.getId());
            }
        }
        HomePage first = new HomePage("e_first", "/first.html");
        first.setSortindex(1);
        HomePageDAO.getInstance().save(first);
        HomePage second = new HomePage("e_second", "/second.html");
        second.setSortindex(2);
        HomePageDAO.getInstance().save(second);
        long firstId = HomePageDAO.getInstance().findByName("e_first").getId();
        long secondId = HomePageDAO.getInstance().findByName("e_second").getId();
        try (Connection conn = PlatformDB.getDB().createConnection(); Statement st = conn.createStatement()) {
            // Ids 601 to 609 are cleared in the four role tables so the inserts below do not
            // collide with a previous run.
            for (String table : new String[]{"FR_T_CompanyRole", "FR_T_CustomRole", "FR_T_CompanyRoleHomePagePrivilege", "FR_T_CustomRoleHomePagePrivilege"}) {
                st.execute("DELETE FROM " + table + " WHERE id BETWEEN 601 AND 609");
            }
            st.execute("INSERT INTO FR_T_CompanyRole (id, postId, departmentId, description) VALUES (601, 11, 12, 'clerk')");
            st.execute("INSERT INTO FR_T_CustomRole (id, rolename, description) VALUES (602, 'sales', 'sales team')");
            // Page two gets a company role with view 1 and a custom role with view 0; row 605
            // grants the custom role page one, which must not show up among page two's roles.
            st.execute("INSERT INTO FR_T_CompanyRoleHomePagePrivilege (id, roleId, homePageId, view) VALUES (603, 601, " + secondId + ", 1)");
            st.execute("INSERT INTO FR_T_CustomRoleHomePagePrivilege (id, roleId, homePageId, view) VALUES (604, 602, " + secondId + ", 0)");
            st.execute("INSERT INTO FR_T_CustomRoleHomePagePrivilege (id, roleId, homePageId, view) VALUES (605, 602, " + firstId + ", 1)");
        }
        MockHttpSession root = LoginTest.rootSession();
        JSONArray roles = new JSONArray(LoginTest.call(root, "op", "fs_manager", "cmd", "fs_get_homepage_roles",
                "homepageId", String.valueOf(secondId)).getContentAsString());
        // Whitespace is stripped before comparing, so only the JSON's key order and values count;
        // the company role is listed first with its post and department.
        assertEquals("[{\"view\":1,\"departmentId\":12,\"postId\":11,\"id\":\"1008611\"},{\"view\":0,\"id\":602}]",
                roles.toString().replaceAll("\\s", ""));

        // Moving page two to sort index 0 must put it ahead of page one, which has index 1, in the
        // full list.
        assertEquals("{\"success\":true}", LoginTest.call(root, "op", "fs_manager", "cmd", "fs_modify_homepage_sort",
                "sortId", String.valueOf(secondId), "sortIndex", "0").getContentAsString());
        JSONArray pages = new JSONArray(LoginTest.call(root, "op", "fs_manager", "cmd", "fs_get_all_homepages").getContentAsString());
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < pages.length(); i++) {
            names.add(pages.getJSONObject(i).getString("text"));
        }
        assertTrue(names.indexOf("e_second") < names.indexOf("e_first"), names.toString());
        assertEquals(0, pages.getJSONObject(pages.length() - 1).getLong("id"));
    }

    @Test
    void globalStyleCheckListsTheStylesOfTemplatesTheServerLacks() throws Exception {
        File dir = new File(FRContext.getCurrentEnv().getPath(), "reportlets/e_styles");
        dir.mkdirs();
        // The template declares three styles, Title, Odd and Even; with the server knowing only
        // Title, the check should report Odd and Even for this file, in the file's order.
        Files.write(new File(dir, "sales.cpt").toPath(), ("<WorkBook><StyleList>"
                + "<Style style_name=\"Title\"/><Style style_name=\"Odd\"/><Style style_name=\"Even\"/>"
                + "</StyleList></WorkBook>").getBytes(StandardCharsets.UTF_8));
        String kept = ConfigManager.getInstance().getStyleNames();
        ConfigManager.getInstance().setStyleNames("Title");
        // The call goes without a login; the finally restores the style names read before the
        // change.
        try {
            JSONArray found = new JSONArray(LoginTest.call(new MockHttpSession(), "op", "fs_system", "cmd", "globalattr").getContentAsString());
            List<String> styles = new ArrayList<String>();
            for (int i = 0; i < found.length(); i++) {
                JSONObject jo = found.getJSONObject(i);
                // Other templates in reportlets may be reported too, so only entries for this file
                // are gathered.
                if ("reportlets/e_styles/sales.cpt".equals(jo.getString("cpt_name"))) {
                    styles.add(jo.getString("style_name"));
                }
            }
            assertEquals("[Odd, Even]", styles.toString());
        } finally {
            ConfigManager.getInstance().setStyleNames(kept);
        }
    }
}
