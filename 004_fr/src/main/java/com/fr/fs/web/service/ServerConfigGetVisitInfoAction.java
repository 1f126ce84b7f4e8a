/*
 * Returns which kinds of report access are recorded, as six boolean flags in a JSON object: write,
 * view, form and page execution, export and print.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.general.LogConfig;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServerConfigGetVisitInfoAction extends ActionNoSessionCMD {

	@Override
	public void actionCMD(HttpServletRequest req, HttpServletResponse res)
			throws Exception {
		JSONObject jo = new JSONObject();
		PrintWriter writer = WebUtils.createPrintWriter(res);
		
		LogConfig config = ConfigManager.getInstance().getLogConfig();
		// With no stored log config, a new LogConfig supplies its default flags, so the reply
		// still carries all six keys.
		if(config == null) {
			config = new LogConfig();
		}
		jo.put("write", config.isRecordExe4write());
		jo.put("view", config.isRecordExe4view());
		jo.put("form", config.isRecordExe4form());
		jo.put("page", config.isRecordExe4page());
		jo.put("export", config.isRecordExp());
		jo.put("print", config.isRecordPrt());
		
		
		writer.print(jo);
		writer.flush();
		writer.close();
	}

	@Override
	public String getCMD() {
		return "sc_visit_info";
	}
	
	
}
