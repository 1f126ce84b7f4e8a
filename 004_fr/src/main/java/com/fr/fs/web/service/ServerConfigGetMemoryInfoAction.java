/*
 * Reports the JVM's free, total and maximum heap sizes in whole megabytes as a JSON object, after
 * asking the runtime to collect garbage so the free figure is less affected by unreachable
 * objects.
 */
package com.fr.fs.web.service;

import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Server Configuration-> get memory info
 * ServerConfigGetMemoryInfoAction.java
 */

public class ServerConfigGetMemoryInfoAction extends ActionNoSessionCMD {

	/**
	 * Bytes per megabyte; integer division floors, so 1,572,864 free bytes report as 1.
	 */
	private static int MB = 1024*1024;
	
	public String getCMD() {
		return "sc_get_memoryinfo";
	}
	
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		JSONObject jo = new JSONObject();
		
		PrintWriter writer = WebUtils.createPrintWriter(res);
		//Run garbage collection before measuring
		System.gc();
		Runtime rt = Runtime.getRuntime();
		
		jo.put("freeMemory", new Long(rt.freeMemory()/MB));	 //Free memory	
		jo.put("totalMemory", new Long(rt.totalMemory()/MB)); //Total memory
		jo.put("maxMemory", new Long(rt.maxMemory()/MB)); //Maximum memory			
		writer.print(jo);
		writer.flush();
		writer.close();
	}
	
}
