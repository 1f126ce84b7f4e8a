/*
 * Returns the stored mail server settings as one JSON object, together with a platform version id
 * kept in ServerConfigService. That id is shared static state: while it still holds -1, the first
 * call here sets it to the current time in milliseconds, and later calls return that same value.
 * The mail fields are read from the EmailManager held by ConfigManager and copied under the keys
 * the page expects.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.EmailManager;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Server Configuration-> get mail info
 *  ServerConfigGetMailInfoAction.java
 */

public class ServerConfigGetMailInfoAction extends ActionNoSessionCMD {

	public String getCMD() {
		return "sc_mail_info";
	}
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		JSONObject jo = new JSONObject();
		
		PrintWriter writer = WebUtils.createPrintWriter(res);
		
		
	      // -1 marks an id not yet assigned, and once it is set this branch no longer runs.
	      if(ServerConfigService.PLATFORM_VERSIONID==-1L){
		    	 ServerConfigService.PLATFORM_VERSIONID =  new Date().getTime();
		    }
	        jo.put("fr_platform_version", ServerConfigService.PLATFORM_VERSIONID);	
	        
		EmailManager configuration = ConfigManager.getInstance().getEmailManager(); 
		String serverName = configuration.getMailHost();
		String serverPort = configuration.getPort();
		String encryption = configuration.getEncryptionMethod();
		
		String username = configuration.getUser();
		String password = configuration.getPassword();
		String fromAddr = configuration.getFromEmailAddress();
		
		jo.put("serverName", serverName);
		jo.put("serverPort", serverPort);
		jo.put("encryptionMethod", encryption);
		jo.put("userName", username);
		jo.put("passWord", password);
		jo.put("fromAddress", fromAddr);
			
		writer.print(jo);
		writer.flush();
		writer.close();
	}
}
