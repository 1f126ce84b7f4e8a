/*
 * Checks the server configuration op through LoginTest's servlet helper, with each call in a fresh
 * mock session. It covers memory figures in megabytes, and basic and log settings that the op
 * reads back and also writes to ConfigManager.json under the current environment's path.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

import java.io.File;
import java.nio.file.Files;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The server configuration op (fr_server) through the servlet.
 */
class ServerConfigTest {

    @BeforeAll
    static void start() throws Exception {
        LoginTest.start();
    }

    private static String call(String... params) throws Exception {
        return LoginTest.call(new MockHttpSession(), params).getContentAsString();
    }

    @Test
    void memoryInfoInMegabytes() throws Exception {
        JSONObject jo = new JSONObject(call("op", "fr_server", "cmd", "sc_get_memoryinfo"));
        // The op reports megabytes, so max memory is divided by 1024 × 1024; a heap of 536870912
        // bytes gives 512.
        assertEquals(Runtime.getRuntime().maxMemory() / (1024 * 1024), jo.getLong("maxMemory"));
        assertTrue(jo.getLong("freeMemory") <= jo.getLong("totalMemory"));
    }

    @Test
    void basicAndLogSettingsAreKept() throws Exception {
        assertEquals("success", call("op", "fr_server", "cmd", "sc_basic_set", "serverCharSet", "GBK",
                "serverletMapping", "ReportServer", "isSupportGzip", "true", "isLicUseLock", "false"));
        JSONObject info = new JSONObject(call("op", "fr_server", "cmd", "sc_get_info"));
        assertEquals("GBK", info.getString("serverCharSet"));
        assertTrue(info.getBoolean("isSupportGzip"));
        // The level is sent in lower case, but both the read-back and the saved file hold it
        // upper-cased as WARNING. The iserrorrecord=false setting is kept as logConfig.recordErr.
        call("op", "fr_server", "cmd", "sc_log_set", "iserrorrecord", "false", "loglevel", "warning");
        JSONObject log = new JSONObject(call("op", "fr_server", "cmd", "sc_get_loginfo"));
        assertEquals("WARNING", log.getString("loglevel"));
        String kept = new String(Files.readAllBytes(new File(FRContext.getCurrentEnv().getPath(),
                "resources/ConfigManager.json").toPath()));
        JSONObject saved = new JSONObject(kept);
        assertEquals("WARNING", saved.getString("serverLogLevel"));
        assertEquals(false, saved.getJSONObject("logConfig").getBoolean("recordErr"));
        // The saved key is serverCharset, spelt with a lower-case s unlike the serverCharSet
        // request parameter.
        assertEquals("GBK", saved.getString("serverCharset"));
    }
}
