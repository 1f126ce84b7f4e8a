/*
 * Checks the reportlet entries from ReportletEntryDAO and returns JSON listing the weblet paths
 * whose template no longer exists in the current environment, with "reportlets" as the work
 * directory. Entries whose parent folder node cannot be found are skipped and never reported.
 */
package com.fr.fs.web.service;

import com.fr.base.FRContext;
import com.fr.fs.control.EntryControl;
import com.fr.fs.dao.ReportletEntryDAO;
import com.fr.fs.schedule.entry.ReportletEntry;
import com.fr.json.JSONObject;
import com.fr.web.core.ActionNoSessionCMD;
import com.fr.web.utils.WebUtils;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSSystemReportExamineAction extends ActionNoSessionCMD{

    public FSSystemReportExamineAction(){
        super();
    }

    public String getCMD(){
        return "report";
    }

    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception{
        PrintWriter printWriter = WebUtils.createPrintWriter(res);
        JSONObject jo = new JSONObject();

        List list = ReportletEntryDAO.getInstance().getReports();
        List unExistReportPath = new ArrayList();

        for(int i = 0; i < list.size(); i++){
            ReportletEntry entry = (ReportletEntry)list.get(i);

            // A null folder node means the entry's parent folder is gone, so its template is not
            // checked.
            if(EntryControl.getInstance().getFolderNode(entry.getParentId()) == null ){
                continue;
            }
            if(!FRContext.getCurrentEnv().isTemplateExist(((ReportletEntry)list.get(i)).getWebletPath())){
                unExistReportPath.add(((ReportletEntry)list.get(i)).getWebletPath());
            }
        }

        jo.put("workDirectory", "reportlets");
        // The list is empty when every checked template exists.
        jo.put("unExistFiles",unExistReportPath);

        printWriter.print(jo);
        printWriter.flush();
        printWriter.close();
    }
}
