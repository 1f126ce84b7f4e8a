/*
 * Renders the report operation time map as an embedded reportlet using the page actor, giving it
 * one parameter, ENDTIME, taken from the request's chartTime.
 */
package com.fr.fs.web.service;

import com.fr.stable.ActorFactory;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.reserve.ReportletDealWith;
import com.fr.web.reportlet.ReportletUtils;
import com.fr.web.utils.WebUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . View->Server->Statistics -> get Report Operate Time Map Html
 *  ServerConfigReportOPTimeMapAction.java
 */

public class ServerConfigReportOPTimeMapAction extends ActionNoSessionCMD {
	
	@Override
	public String getCMD() {
		return "sc_report_op_timemap";
	}	
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		Map map = new HashMap();
		String chartTime = WebUtils.getHTTPRequestParameter(req, "chartTime");
		// A missing chartTime becomes an empty string, and any other value is trimmed, so "  abc "
		// reaches the report as "abc".
		map.put("ENDTIME", chartTime == null ? "" : chartTime.trim());
		ReportletDealWith.dealWithEmbeddedReportlet(req, res, ReportletUtils.createEmbeddedReportlet("/com/fr/fs/web/platform/cpt/server/reportoptimemap.cpt", ActorFactory.getActor("page"), map));
	}
	
}
