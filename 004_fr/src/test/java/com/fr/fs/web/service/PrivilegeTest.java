/*
 * Drives the privilege op through the servlet helper in LoginTest, with each call in a new mock
 * session, and checks three stages in order. A detail save puts allocations for roles into Allow.
 * A store-role call then merges new role entries over them. The merged roles are finally written
 * to PrivilegeManager.json under the current environment's path.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.json.JSONObject;
import com.fr.privilege.allocation.Allocation;
import com.fr.privilege.allocation.Allow;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The privilege op (fr_p_e) through the servlet: role allocations saved, merged and kept.
 */
class PrivilegeTest {

    @BeforeAll
    static void start() throws Exception {
        LoginTest.start();
    }

    private static String call(String... params) throws Exception {
        return LoginTest.call(new MockHttpSession(), params).getContentAsString();
    }

    @Test
    void rolesAreSavedThenMergedAndKept() throws Exception {
        // Seeds two roles: sales gets a view and a write on one report, and old gets only a design
        // entry.
        assertEquals("{\"status\":\"success\"}", call("op", "fr_p_e", "cmd", "roles_detail_save", "roles_detail",
                "{\"sales\":{\"views\":[\"/a.cpt\"],\"writes\":[\"/a.cpt\"]},\"old\":{\"designs\":[\"/c.cpt\"]}}").trim());
        Allocation sales = Allow.getAllocation("sales");
        assertEquals(1, sales.getViewCount());
        assertEquals("/a.cpt", sales.getWrite(0).getPath());

        // Roles named in init_role but absent from auth_role are emptied, so old keeps no design.
        // Sales ends up with only the /b.cpt view, and its earlier write is gone.
        JSONObject answer = new JSONObject(call("op", "fr_p_e", "cmd", "pe_store_role", "__editable__", "true",
                "init_role", "[{\"text\":\"sales\"},{\"text\":\"old\"}]",
                "auth_role", "[{\"text\":\"sales\",\"value\":[[{\"path\":\"/b.cpt\",\"view\":1,\"write\":0,\"design\":0}]]},"
                        + "{\"text\":\"hr\",\"value\":[[],[{\"text\":\"crm\",\"ds\":1}]]}]"));
        assertEquals(true, answer.getBoolean("success"));
        assertEquals(false, answer.getBoolean("reinit"));
        assertEquals("/b.cpt", Allow.getAllocation("sales").getView(0).getPath());
        assertEquals(0, Allow.getAllocation("sales").getWriteCount());
        assertEquals(0, Allow.getAllocation("old").getDesignCount());
        assertEquals("[crm]", Allow.getAllocation("hr").getDSPrivilege().toString());

        JSONObject kept = new JSONObject(new String(Files.readAllBytes(new File(FRContext.getCurrentEnv().getPath(),
                "resources/PrivilegeManager.json").toPath())));
        JSONObject roles = kept.getJSONObject("privilegeFilter").getJSONObject("roles");
        // The key set is sorted through a TreeSet so the comparison does not depend on map order.
        // Old is missing from the file, while hr, which only auth_role adds, is present.
        assertEquals("[\"hr\",\"sales\"]", new org.json.JSONArray(new java.util.TreeSet<>(roles.keySet())).toString());
    }
}
