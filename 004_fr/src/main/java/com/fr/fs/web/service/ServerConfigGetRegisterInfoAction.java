/*
 * Returns product information and the list of enabled functions as one JSON object with the keys
 * appinfo and functionlist. Version rows from VersionInfoTableData become appinfo entries, with
 * column 0 as the key text and column 1 as the value. Rows from FunctionListTableData are kept
 * only when column 1 is true, and each kept row adds an object holding its column 0 as name. Each
 * data model is built with its own fresh Calculator.
 */
package com.fr.fs.web.service;

import com.fr.data.VersionInfoTableData;
import com.fr.general.data.DataModel;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.web.console.FunctionListTableData;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Product Info. displayed in the view of server information
 *  ServerConfigGetRegisterInfoAction.java
 */
public class ServerConfigGetRegisterInfoAction extends ActionNoSessionCMD {
	
	public String getCMD() {
		return "sc_get_registerinfo";
	}

	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		JSONObject jo = new JSONObject();
		PrintWriter writer = WebUtils.createPrintWriter(res);
    	DataModel appInfoModel = new VersionInfoTableData().createDataModel(Calculator.createCalculator());
    	JSONObject appinfo = new JSONObject();
    	for(int i = 0, rowCount = appInfoModel.getRowCount(); i < rowCount; i++) {
    		// String.valueOf keeps each key a string, even when the cell holds another type.
    		appinfo.put(String.valueOf(appInfoModel.getValueAt(i, 0)), appInfoModel.getValueAt(i, 1));
    	}
    	JSONArray functionjo = new JSONArray();
    	DataModel functionModel = new FunctionListTableData().createDataModel(Calculator.createCalculator());
    	for(int i = 0, rowCount = functionModel.getRowCount(); i < rowCount; i++) {
    		// Column 1 is cast to Boolean, so this loop expects that column to hold Boolean
    		// values.
    		if(((Boolean)functionModel.getValueAt(i, 1))) { //only returns checked function
    			JSONObject jsonItem = new JSONObject();
        		jsonItem.put("name", functionModel.getValueAt(i, 0));
        		functionjo.put(jsonItem);
    		}
    	}
    	
    	JSONObject con = new JSONObject();
    	con.put("appinfo", appinfo);
    	con.put("functionlist", functionjo);
		writer.print(con);
		writer.flush();
		writer.close();
	}
}
