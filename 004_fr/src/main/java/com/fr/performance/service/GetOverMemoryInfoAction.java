/*
 * Command "get_over_memory_info": reads the over-memory file named by the "name" parameter and
 * answers with a JSON array holding one object per non-blank line.
 */
package com.fr.performance.service;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.performance.dao.FileManager;
import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * One saved over-memory record, given by its file name ("name"), as a JSON array of what it holds.
 */
public class GetOverMemoryInfoAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        // FileManager resolves the name; a null result answers 404 with no body.
        File file = FileManager.getOverMemoryFile(WebUtils.getHTTPRequestParameter(req, "name"));
        if (file == null) {
            res.sendError(HttpServletResponse.SC_NOT_FOUND);
            return;
        }
        JSONArray array = new JSONArray();
        // A line that is not valid JSON throws out of actionCMD, and nothing is printed because
        // output starts only after every line has parsed.
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.trim().length() > 0) {
                array.put(new JSONObject(line));
            }
        }
        WebUtils.printAsString(res, array.toString());
    }

    public String getCMD() {
        return "get_over_memory_info";
    }
}
