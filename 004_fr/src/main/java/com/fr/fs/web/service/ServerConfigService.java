/*
 * Routes server configuration requests to a fixed set of command actions without needing a session
 * id. process hands the request and the whole static actions array to WebActionsDispatcher, and
 * each action names its command through getCMD. The class also holds PLATFORM_VERSIONID, which
 * ServerConfigGetMailInfoAction sets on first use and returns to the client.
 */
package com.fr.fs.web.service;

import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.core.WebActionsDispatcher;
import com.fr.web.core.reserve.NoSessionIDService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: specify that service for serverconfig
 *  ServerConfigService.java
 */
public class ServerConfigService extends NoSessionIDService {
	/**
	 * Starts at -1 to mean unassigned; it is public and mutable, so any class in the program can
	 * read or replace it.
	 */
	public   static long PLATFORM_VERSIONID = -1;
	
	/**
	 * Created once when the class loads and shared by all requests; this array is the full set of
	 * actions handed to the dispatcher.
	 */
	private static ActionNoSessionCMD[] actions = new ActionNoSessionCMD[] {
		new ServerConfigGetInfoAction(),
		new ServerConfigGetLogInfoAction(), 
		new ServerConfigGetMemoryInfoAction(),
		new ServerConfigGetRegisterInfoAction(),
		
		new ServerConfigSetBasicAttrAction(),
		new ServerConfigSetPrintAttrAction(),
		new ServerConfigSetEmailAttrAction(),
		new SercerConfigSaveEmailContactsAction(),
		new ServerConfigSetCacheAttrAction(),
		new ServerConfigSetLogAttrAction(),
		new ServerConfigGetEmailColsAction(),
		new ServerConfigGetActivePrinterAction(),
		new ServerConfigTestMailAction(),
		new ServerConfigEmailAttrSetAction(),
		new ServerConfigGetMailInfoAction(),
		new ServerConfigGetCacheInfoAction(),
		new ServerConfigCacheAttrSetAction(),
		new ServerConfigAttrSetAction(),
		new ServerConfigGetConpoolInfoAction(),
		new ServerConfigLoginBoardSettingAction(),
		new ServerConfigLoginBoardViewAction(),
		new ServerConfigLoginBoardResetAction(),
		new ServerConfigFunctionListHtmlAction(),
		new ServerConfigVisitStateHtmlAction(),
		new ServerConfigReportOPDetailHtmlAction(),
		new ServerConfigReportOPStateIsTicsHtmlAction(),
		new ServerConfigReportOPTimeMapAction(),
		new ServerConfigErrorLogDetailAction(), 
		new ServerConfigGetVisitInfoAction()
	};

	/**
	 * Names this service with the op value fr_server.
	 */
	public String actionOP() {
		return "fr_server";
	}

	public void process(HttpServletRequest req, HttpServletResponse res, String sessionIDInfo) throws Exception {
		//To process be processed of services.
		WebActionsDispatcher.dealForActionNoSessionIDCMD(req, res, actions);
	}

}
