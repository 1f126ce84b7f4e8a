/*
 * Preview variant of page execution: it keeps the page behaviour but reports its own panel type
 * and script. It delegates the panel configuration to a wrapped actor, set by the constructor and
 * replaceable through setInnerActor. It writes the page HTML without ever adding a doctype.
 */
package com.fr.stable;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.report.web.ToolBarManager;
import com.fr.stable.web.Repository;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Preview Actor
 */
public class PreviewActor extends PageActor {
	private Actor actor;

	public PreviewActor(Actor templateActor) {
		super();
		actor = templateActor;
	}

	public void setInnerActor(Actor innerActor) {
		this.actor = innerActor;
	}

	public JSONObject panelConfig(Repository coder) throws JSONException {
		// With no wrapped actor the configuration is null.
		return actor == null ? null : actor.panelConfig(coder);
	}

	public ToolBarManager[] toolbarManagers(Repository coder) {
		return super.toolbarManagers(coder);
	}

	public String panelType() {
		return "preview";
	}

	public String mainJavaScriptPath() {
		return "/com/fr/page/web/js/preview.js";
	}

	public int calculateCurrentSheetIndex(Repository coder) {
		// In single-sheet mode ("TRUE" in any case) the sheet index is read from reportIndex,
		// otherwise -1 is returned; a missing or non-numeric reportIndex makes parseInt throw.
		if ("TRUE".equalsIgnoreCase(coder.getHttpServletRequest().getParameter("__singlesheet__"))) {
			return Integer.parseInt(WebUtils.getHTTPRequestParameter(coder.getHttpServletRequest(), "reportIndex"));
		}
		return -1;
	}

	public void flushHtml(HttpServletRequest req, HttpServletResponse res, Map<String, Object> params, ReportSessionIDInfor infor)
			throws IOException {
		// Unlike the parent, no DOCTYPE is added, so the template receives only the caller's
		// parameters.
		WebUtils.writeOutTemplate("/com/fr/web/core/page.html", res, params);
	}
}
