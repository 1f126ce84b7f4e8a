/*
 * Builds a downloadable registration-information file from the rows of a version-info data model.
 * Each row becomes a key/value pair in one JSON map. Four of those entries are then copied under
 * new keys into a second JSON object. That object is written, pretty-printed, as a plain-text
 * attachment with a .rif extension.
 */
package com.fr.fs.web.service;

import com.fr.data.VersionInfoTableData;
import com.fr.general.data.DataModel;
import com.fr.json.JSONObject;
import com.fr.script.Calculator;
import com.fr.web.Browser;
import com.fr.web.core.ActionNoSessionCMD;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class FSManagerExportRegInfoAction extends ActionNoSessionCMD {
    @Override
    public String getCMD() {
        // The command name this action answers to.
        return "export_registrationinformation";
    }

    @Override
    public void actionCMD(HttpServletRequest req, HttpServletResponse res) throws Exception {
        DataModel data = (new VersionInfoTableData()).createDataModel(Calculator.createCalculator());
        JSONObject result = new JSONObject();
        int rowCount = data.getRowCount();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            // Column 0, turned into a string, is the key and column 1 is the value; if two rows
            // share a key, the later row replaces the earlier value.
            result.put(String.valueOf(data.getValueAt(rowIndex, 0)), data.getValueAt(rowIndex, 1));
        }
        JSONObject jo = new JSONObject();
        // The MAC entry may span several lines, and only the text before the first newline is
        // kept, so "a\nb" gives "a"; text with no newline is kept whole.
        jo.put("macaddress", result.getString("Re-all-server-mac").split("\n")[0]);
        jo.put("machinecode", result.getString("Re-uuid-in-system"));
        jo.put("appname", result.getString("Re-AppName"));
        jo.put("version", result.getString("Re-system-version"));
        // toString(4) indents each nesting level by four spaces, and getBytes() encodes with the
        // platform default charset.
        String fileContent = jo.toString(4);
        byte[] bytes = fileContent.getBytes();

        String filename = "RegistrationInformation";
        // Only the base name is encoded for the requesting browser; ".rif" is appended afterwards
        // in the header.
        filename = Browser.resolve(req).getEncodedFileName4Download(filename);
        res.setContentType("text/plain");
        res.setHeader("extension", "rif");
        res.setHeader("Content-disposition", "attachment; filename=" + filename + ".rif");
        ServletOutputStream sos = res.getOutputStream();
        try {
            sos.write(bytes);
            sos.flush();
            sos.close();
        } catch (Exception e) {
            // do nothing
        }
    }
}
