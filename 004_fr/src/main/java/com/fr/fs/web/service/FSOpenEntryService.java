package com.fr.fs.web.service;

import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The platform entry of the licensed BI flavour. The BI module is not part of this build: answers 501.
 */
public class FSOpenEntryService extends NoSessionIDService {

    public String actionOP() {
        return "fr_platform";
    }

    public void process(HttpServletRequest req, HttpServletResponse res, String op) throws Exception {
        res.sendError(HttpServletResponse.SC_NOT_IMPLEMENTED, "the BI flavour is not part of this build");
    }
}
