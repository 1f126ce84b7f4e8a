/*
 * Handles save_email_contacts by copying three request parameters (the contacts table data name,
 * the name column and the address column) into the EmailManager held by ConfigManager. It then
 * persists the ConfigManager through the current Env and replies with the plain text "success".
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.EmailManager;
import com.fr.base.FRContext;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SercerConfigSaveEmailContactsAction extends ActionNoSessionCMD {
    @Override
    public void actionCMD(HttpServletRequest request, HttpServletResponse response) throws Exception {
        PrintWriter writer = WebUtils.createPrintWriter(response);
        // The reply is never anything but "success". Failures surface only as exceptions thrown
        // from this method.
        String result = "success";
        ConfigManager configManager = ConfigManager.getInstance();
        EmailManager emailManager = configManager.getEmailManager();
        emailManager.setContactsTableDataName(WebUtils.getHTTPRequestParameter(request, "tabledata"));
        emailManager.setContactsNameCol(WebUtils.getHTTPRequestParameter(request, "name_col"));
        emailManager.setContactsAddressCol(WebUtils.getHTTPRequestParameter(request, "address_col"));
        // Writing the resource persists the updated settings. The setters above only change the
        // in-memory manager.
        FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
        writer.write(result);
        writer.flush();
        writer.close();
    }

    /**
     * Command name routed to this action by its dispatcher.
     */
    public String getCMD() {
        return "save_email_contacts";
    }
}
