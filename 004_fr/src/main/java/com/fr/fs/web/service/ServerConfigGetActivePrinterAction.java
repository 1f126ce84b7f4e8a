/*
 * Lists the server's print services via PrintServiceLookup and answers with a JSON array of their
 * names.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONArray;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The names of the printers the server can print on.
 */
public class ServerConfigGetActivePrinterAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_get_active_printer";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        JSONArray ja = new JSONArray();
        // A null flavor and a null attribute set ask for every print service with no filtering.
        // With none installed, the reply is an empty array [].
        for (PrintService service : PrintServiceLookup.lookupPrintServices(null, null)) {
            ja.put(service.getName());
        }
        WebUtils.printAsString(res, ja.toString());
    }
}
