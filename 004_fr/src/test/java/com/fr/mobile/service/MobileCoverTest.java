/*
 * Writes a small folder tree straight into the entry tables of the platform database, uploads a
 * PNG as a cover, attaches it to one report, and reads the tree and the image back through the
 * mobile op with a root session from LoginTest. A second test turns device binding on and tries a
 * failed mobile login from another logged-in session. It then checks that no device was bound for
 * that user and turns binding off again in finally.
 */
package com.fr.mobile.service;

import com.fr.fs.dao.FSDAOManager;
import com.fr.fs.web.service.LoginTest;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.web.core.db.PlatformDB;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Base64;
import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The mobile covers over the directory entries in the platform database, and a failed mobile login, through
 * the servlet.
 */
class MobileCoverTest {

    @BeforeAll
    static void start() throws Exception {
        LoginTest.start();
    }

    @Test
    void coverSetOnAReportIsReadBackWithTheFolderEntries() throws Exception {
        FSDAOManager.getJDBCDAOManager();
        try (Connection conn = PlatformDB.getDB().createConnection(); Statement st = conn.createStatement()) {
            // Rows 501 to 504 are deleted first so that a rerun does not collide with rows left by
            // an earlier run.
            for (String table : new String[]{"fr_folderentry", "fr_reportletentry", "fr_urlentry"}) {
                st.execute("DELETE FROM " + table + " WHERE id BETWEEN 501 AND 504");
            }
            // Tree: folder 501 at the top (parent 0) holds folder 502 and report 503, and folder
            // 502 holds link 504.
            st.execute("INSERT INTO fr_folderentry (id, parentId, displayName) VALUES (501, 0, 'Sales')");
            st.execute("INSERT INTO fr_folderentry (id, parentId, displayName) VALUES (502, 501, 'Regions')");
            st.execute("INSERT INTO fr_reportletentry (id, parentId, displayName, webletPath) VALUES (503, 501, 'Monthly', 'monthly.cpt')");
            st.execute("INSERT INTO fr_urlentry (id, parentId, displayName, url) VALUES (504, 502, 'Site', 'http://127.0.0.1/')");
        }
        MockHttpSession session = LoginTest.rootSession();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // The upload answers with the cover's id as plain text. That id is then mapped to
        // report503, an entry id being its kind prefix plus its table id.
        String cover = LoginTest.call(session, "op", "fs_mobile_main", "cmd", "uploadattach",
                "image", Base64.getEncoder().encodeToString(png.toByteArray()), "name", "cover").getContentAsString();
        assertEquals("true", LoginTest.call(session, "op", "fs_mobile_main", "cmd", "set_report_cover",
                "folder", "{}", "report", "{\"report503\":\"" + cover + "\"}", "link", "{}", "del", "[]").getContentAsString());

        // Listing folder 501 returns two groups. The first holds its own entries (report 503 with
        // its cover id), and the second is subfolder 502 with its link 504.
        JSONArray sub = new JSONArray(LoginTest.call(session, "op", "fs_mobile_main", "cmd", "get_cover_sub_entries",
                "folderID", "501").getContentAsString());
        assertEquals(2, sub.length());
        JSONObject report = sub.getJSONObject(0).getJSONArray("entry").getJSONObject(0);
        assertEquals("report503", report.getString("id"));
        assertEquals(cover, report.getString("mobileCoverId"));
        assertEquals("folder502", sub.getJSONObject(1).getJSONObject("folder").getString("id"));
        assertEquals("link504", sub.getJSONObject(1).getJSONArray("entry").getJSONObject(0).getString("id"));

        byte[] image = LoginTest.call(session, "op", "fs_mobile_main", "cmd", "get_report_cover", "id", cover)
                .getContentAsByteArray();
        // The served bytes decode back to the uploaded image, which is 12 pixels wide.
        assertEquals(12, ImageIO.read(new ByteArrayInputStream(image)).getWidth());
    }

    @Test
    void failedMobileLoginInALoggedInSessionBindsNoDevice() throws Exception {
        MockHttpSession manager = LoginTest.rootSession();
        LoginTest.call(manager, "op", "fs_mobile_main", "cmd", "bind_or_unbind_dev", "bind", "true");
        try {
            // nanoTime makes it unlikely that the user name already exists, so no earlier device
            // record can answer the unbind.
            String name = "visitor" + System.nanoTime();
            assertEquals("{\"status\":\"fail\"}", LoginTest.call(LoginTest.rootSession(), "op", "fs_mobile_main", "cmd", "login",
                    "fsusername", name, "fspassword", "wrong", "macaddress", "cc:03", "devname", "pad").getContentAsString());
            // An answer of success false from unbind means the failed login left no bound device
            // for that name.
            assertEquals("{\"success\":false}", LoginTest.call(manager, "op", "fs_mobile_main", "cmd", "unbind_dev",
                    "username", name, "macaddress", "cc:03").getContentAsString());
        } finally {
            LoginTest.call(manager, "op", "fs_mobile_main", "cmd", "bind_or_unbind_dev", "bind", "false");
        }
    }
}
