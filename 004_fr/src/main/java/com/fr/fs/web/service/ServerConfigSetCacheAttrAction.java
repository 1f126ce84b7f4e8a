/*
 * Applies cache settings from the request to the database cache configuration and to the template
 * reload flag, then saves CacheManager through the current environment. The reply body is empty.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.cache.CacheConfiguration;
import com.fr.file.CacheManager;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Server Configuration-> set cache attribute
 * ServerConfigSetCacheAttrAction.java
 */

public class ServerConfigSetCacheAttrAction  extends ActionNoSessionCMD {

	@Override
	public String getCMD() {
		return "sc_cache_set";
	}

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		PrintWriter writer = WebUtils.createPrintWriter(res);
		
		CacheConfiguration dbCC = CacheManager.getInstance().getDbConfig();
		
		// All three numbers are parsed before any setter runs, so a missing or non-numeric value
		// throws NumberFormatException and leaves the configuration untouched.
		int maximum = Integer.parseInt(WebUtils.getHTTPRequestParameter(req, "maximum"));
		long idle = Long.parseLong(WebUtils.getHTTPRequestParameter(req, "idle"));
		long live = Long.parseLong(WebUtils.getHTTPRequestParameter(req, "live"));
		
		dbCC.setMaxElementsInMemory(maximum);
		dbCC.setMemoryStoreEvictionPolicy(WebUtils.getHTTPRequestParameter(req, "principle"));
		dbCC.setTimeToIdleSeconds(idle);
		dbCC.setTimeToLiveSeconds(live);
		
		// reload follows Boolean.valueOf: only the text true, in any case, turns it on.
		CacheManager.getInstance().setAlwaysReloadTpl((Boolean.valueOf(WebUtils.getHTTPRequestParameter(req, "reload")).booleanValue()));
		
		FRContext.getCurrentEnv().writeResource(CacheManager.getInstance());
		writer.flush();
		writer.close();
	}
	
}
