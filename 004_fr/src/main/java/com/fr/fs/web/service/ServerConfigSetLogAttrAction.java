/*
 * Updates the error-recording flag and the server log level from the request, then saves
 * ConfigManager through the current environment. The reply body is empty.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.general.FRLevel;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Server Configuration-> set log attribute
 *  ServerConfigSetLogAttrAction.java
 */

public class ServerConfigSetLogAttrAction extends ActionNoSessionCMD {

	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		PrintWriter writer = WebUtils.createPrintWriter(res);
	
		ConfigManager.getInstance().getLogConfig().setRecordErr(Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "iserrorrecord")).booleanValue());
		String levelName = WebUtils.getHTTPRequestParameter(req, "loglevel");
		// The level arrives as a name, such as the text the log-info action sends, and
		// FRLevel.getByName maps it back to the numeric level that is stored.
		ConfigManager.getInstance().setServerLogLevel(FRLevel.getByName(levelName).getLevel());
		
		FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
    	writer.flush();
		writer.close();
	}

	public String getCMD() {
		return "sc_log_set";
	}
}
