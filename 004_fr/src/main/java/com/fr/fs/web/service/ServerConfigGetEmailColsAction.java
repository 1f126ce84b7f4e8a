/*
 * Reads the EmailManager held by ConfigManager and answers with a JSON object naming the contacts
 * table data and its name, full name and address columns.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.EmailManager;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The contacts table data and its columns, under the names sc_email_set takes them.
 */
public class ServerConfigGetEmailColsAction extends ActionNoSessionCMD {

    public String getCMD() {
        return "sc_get_email_cols";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        EmailManager email = ConfigManager.getInstance().getEmailManager();
        // Keys map as follows: dataset to the table data name, usrcol to the name column,
        // fullnamecol to the full name column, and mailcol to the address column.
        JSONObject jo = new JSONObject();
        jo.put("dataset", email.getContactsTableDataName());
        jo.put("usrcol", email.getContactsNameCol());
        jo.put("fullnamecol", email.getContactsFullNameCol());
        jo.put("mailcol", email.getContactsAddressCol());
        WebUtils.printAsString(res, jo.toString());
    }
}
