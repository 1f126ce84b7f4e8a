/*
 * Command "test": prints one JSON object that maps each PerformanceSwitcher's name to whether it
 * is enabled at request time.
 */
package com.fr.performance.service;

import com.fr.json.JSONObject;
import com.fr.performance.contral.PerformanceSwitcher;
import com.fr.web.core.ActionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers whether each performance switch is on, by switch name.
 */
public class TestAction implements ActionCMD {

    public void actionCMD(HttpServletRequest req, HttpServletResponse res, String sessionID) throws Exception {
        JSONObject jo = new JSONObject();
        // values() covers every constant, so a newly added switcher appears here with no change.
        for (PerformanceSwitcher switcher : PerformanceSwitcher.values()) {
            jo.put(switcher.getName(), switcher.isEnabled());
        }
        WebUtils.printAsString(res, jo.toString());
    }

    public String getCMD() {
        return "test";
    }
}
