/*
 * Saves the basic server settings sent by the client: charset, servlet mapping, gzip support and
 * licence lock. It then writes the whole ConfigManager through the current environment and replies
 * with plain text. The reply is success, or the message of a JSONException caught while the
 * settings are applied.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.json.JSONException;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Server Configuration-> basic attribute setting
 * ServerConfigSetBasicAttrAction.java
 */

public class ServerConfigSetBasicAttrAction  extends ActionNoSessionCMD {

	public String getCMD() {
		return "sc_basic_set";
	}
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		PrintWriter writer = WebUtils.createPrintWriter(res);
		String r = "success";
		try {
			ConfigManager.getInstance().setServerCharset(WebUtils.getHTTPRequestParameter(req, "serverCharSet"));
			ConfigManager.getInstance().setServletMapping(WebUtils.getHTTPRequestParameter(req, "serverletMapping"));
			// Boolean.valueOf is true only for the text true, in any case, so an absent or
			// different value sets the flag to false.
			ConfigManager.getInstance().setSupportGzip(Boolean.valueOf((WebUtils.getHTTPRequestParameter(req, "isSupportGzip"))).booleanValue());
			ConfigManager.getInstance().setLicUseLock(Boolean.valueOf((WebUtils.getHTTPRequestParameter(req, "isLicUseLock"))).booleanValue());
			FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
		} catch (JSONException e) {
			FRContext.getLogger().error(e.getMessage(), e);
			r = e.getMessage();
		}
		writer.write(r);
		writer.flush();
		writer.close();
	}
}
