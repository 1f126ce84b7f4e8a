/*
 * Copies the mail server, sender account and contacts table settings from the request into the
 * EmailManager held by ConfigManager. It then refreshes the mail properties and saves
 * ConfigManager through the current environment. The reply body is empty.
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

/**
 * Description: Action processing . View->Server->Server Configuration-> set email attribute
 * ServerConfigSetEmailAttrAction.java
 */

public class ServerConfigSetEmailAttrAction extends ActionNoSessionCMD {
	
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		PrintWriter writer = WebUtils.createPrintWriter(res);
		
		// Every setter receives the raw request value, so a field absent from the request is
		// overwritten with what WebUtils returns for it rather than kept.
		EmailManager emailManager = ConfigManager.getInstance().getEmailManager();
		emailManager.setMailHost(WebUtils.getHTTPRequestParameter(req, "host"));
		emailManager.setPort(WebUtils.getHTTPRequestParameter(req, "port"));
		emailManager.setEncryptionMethod(WebUtils.getHTTPRequestParameter(req, "encryption"));
		
		emailManager.setFromEmailAddress(WebUtils.getHTTPRequestParameter(req, "address"));
		emailManager.setUser(WebUtils.getHTTPRequestParameter(req, "username"));
		emailManager.setPassword(WebUtils.getHTTPRequestParameter(req, "password"));
		
		emailManager.setContactsTableDataName(WebUtils.getHTTPRequestParameter(req, "dataset"));
		emailManager.setContactsNameCol(WebUtils.getHTTPRequestParameter(req, "usrcol"));
		emailManager.setContactsFullNameCol(WebUtils.getHTTPRequestParameter(req, "fullnamecol"));
		emailManager.setContactsAddressCol(WebUtils.getHTTPRequestParameter(req, "mailcol"));
		
		// Called after every setter, so it sees the full new set of values; saving follows it.
		emailManager.resetMailProperties();
		
		// The email settings live inside ConfigManager, so saving ConfigManager stores them.
		FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
		
    	writer.flush();
		writer.close();
	}

	public String getCMD() {
		return "sc_email_set";
	}
	
}
