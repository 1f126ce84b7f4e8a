package com.fr.stable;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.main.TemplateWorkBook;
import com.fr.report.web.ToolBarManager;
import com.fr.stable.web.Repository;
import com.fr.web.RepositoryHelper;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.core.ReportSessionIDInfor;

import javax.servlet.http.HttpServletRequest;

/**
 * Stand-in for the report engine's actor base. It compiles with 004_fr rather than in stubs/004-engine because it
 * answers with this part's JSON and report session types. The panel config names the panel type; the
 * toolbars defined are those of the session's template.
 */
public abstract class AbstractActor implements Actor {

    public JSONObject panelConfig(Repository coder) throws JSONException {
        JSONObject config = new JSONObject();
        config.put("type", panelType());
        return config;
    }

    protected ToolBarManager[] getDefineToolBars(Repository coder) {
        Object infor = RepositoryHelper.getSessionIDInfor(coder);
        if (!(infor instanceof ReportSessionIDInfor)) {
            return null;
        }
        ReportWebAttr webAttr = ((ReportSessionIDInfor) infor).getContextBook().getReportWebAttr();
        return webAttr == null || webAttr.getWebPage() == null ? null : webAttr.getWebPage().getToolBarManagers();
    }

    /**
     * The stand-in keeps no cache times of templates.
     */
    protected void updateCacheTime(TemplateWorkBook book) {
    }

    public JSONObject createReportWebAttr4Mobile(HttpServletRequest req, ReportSessionIDInfor information)
            throws JSONException {
        return new JSONObject();
    }
}
