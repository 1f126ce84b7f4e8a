/*
 * Builds a JSON reply for the server configuration page from the error-recording flag, the server
 * log level and the error-log rows between the request's startTime and endTime. The two times go
 * into a parameter namespace on a fresh Calculator, and the error log table data evaluates against
 * it to produce a DataModel. Each row becomes one JSON item whose time is cut to a fixed length
 * and whose detail is sent both whole and shortened. The reply is printed once and the writer is
 * then closed.
 */
package com.fr.fs.web.service;

import com.fr.base.ConfigManager;
import com.fr.base.ParameterMapNameSpace;
import com.fr.general.FRLevel;
import com.fr.general.data.DataModel;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.report.log.ErrorLogDetailTableData;
import com.fr.script.Calculator;
import com.fr.stable.StringUtils;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Server Configuration-> get log info
 *  ServerConfigGetLogInfoAction.java
 */

public class ServerConfigGetLogInfoAction extends ActionNoSessionCMD {
	/**
	 * Maximum characters kept from the log time: a 23-character value keeps its first 19, and a
	 * shorter one is sent unchanged.
	 */
	private final static int TIMESPLITLENGTH = 19;
	/**
	 * Maximum detail characters kept in the short form before "..." is added: a 50-character
	 * detail becomes 35 characters plus "...", 38 in all.
	 */
	private final static int OMISSIONLENGTH = 35;
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		JSONObject jo = new JSONObject();
		PrintWriter writer = WebUtils.createPrintWriter(res);
		//Set if the template running error is recorded
		jo.put("iserrorrecord", ConfigManager.getInstance().getLogConfig().isRecordErr());
		
        //set the current server log level
		jo.put("loglevel", String.valueOf(FRLevel.getByLevel(ConfigManager.getInstance().getServerLogLevel())));
		
		Map parameters = new HashMap();
		parameters.put("START_TIME", WebUtils.getHTTPRequestParameter(req, "startTime"));
		parameters.put("END_TIME", WebUtils.getHTTPRequestParameter(req, "endTime"));
		// The request values are stored under START_TIME and END_TIME so the table data can read
		// them through the namespace pushed below.
		ParameterMapNameSpace paramNameSpace = ParameterMapNameSpace.create(parameters);
		Calculator calculator = Calculator.createCalculator();
		calculator.pushNameSpace(paramNameSpace);
		DataModel dm = new ErrorLogDetailTableData().createDataModel(calculator);
		JSONArray ja = new JSONArray();
    	for(int i = 0, rowCount = dm.getRowCount(); i < rowCount; i++) {
    		JSONObject jsonItem = new JSONObject();
    		jsonItem.put("reportname", dm.getValueAt(i, 0));
    		// String.valueOf turns a null cell into the text "null", so the length checks here and
    		// below never receive null.
    		String logTime = String.valueOf(dm.getValueAt(i, 1));
    		jsonItem.put("logtime", logTime.length() > TIMESPLITLENGTH ? logTime.substring(0, TIMESPLITLENGTH) : logTime);
    		String detailError = String.valueOf(dm.getValueAt(i, 2));
    		String error = null;
    		if(StringUtils.isNotEmpty(detailError) && detailError.length() > OMISSIONLENGTH) {
    			error = detailError.substring(0, OMISSIONLENGTH) + "...";
    		} else {
    			error=detailError;
			}
    		jsonItem.put("detailError", detailError);
    		jsonItem.put("error", error);
    		ja.put(jsonItem);
    	}
    	jo.put("loginfo", ja);
		
		writer.print(jo);
		writer.flush();
		writer.close();
	}
	
	public String getCMD() {
		return "sc_get_loginfo";
	}
}
