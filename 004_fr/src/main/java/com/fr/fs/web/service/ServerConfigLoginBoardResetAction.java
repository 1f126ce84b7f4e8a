/*
 * Resets the login board held by LoginboardManager, saves it through the current environment, then
 * replies with the plain text success.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.file.LoginboardManager;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Description: Action processing . Resets the login board and saves it
 *  ServerConfigLoginBoardResetAction.java
 */

public class ServerConfigLoginBoardResetAction extends ActionNoSessionCMD {
	public String getCMD() {
		return "sc_loginboard_reset";
	}
	
	public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
		PrintWriter writer = WebUtils.createPrintWriter(res);
		String r = "success";
		//Reset
		LoginboardManager.getInstance().resetLoginboard();
		// Saving comes after the reset so the stored copy is the reset one; a failure in either
		// call propagates, and no success text is written.
		FRContext.getCurrentEnv().writeResource(LoginboardManager.getInstance());

		writer.write(r);

		writer.flush();
		writer.close();
	}
}
