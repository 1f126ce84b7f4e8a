/*
 * Loads and saves the server print settings. loadData sends two lists and four flags: the printer
 * names the system reports, and the printers marked active in the global ReportWebAttr, plus the
 * Flash, PDF and Applet popup flags and the fit-paper flag from ConfigManager. store reads the
 * same keys back, replaces the active list and the flags, and then writes ConfigManager through
 * the current environment. Both methods create and register a ReportWebAttr when none exists, so
 * the steps after it always have an attribute to work on.
 */
package com.fr.fs.web.platform.dataModel;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.general.FArray;
import com.fr.general.GeneralUtils;
import com.fr.json.JSONException;
import com.fr.report.web.Printer;
import com.fr.web.attr.ReportWebAttr;

public class PrintSetDataModel extends ServerDataModel {

    /**
     * 读取
     * @param data     指定位置
     * @throws JSONException 出错时候抛出
     */
    protected void loadData(PlatFormData data) throws JSONException {
        // These are the printers installed on the server; they are sent in full so the page can
        // offer any of them for the active list.
        String[] printerNames = GeneralUtils.getSystemPrinterNameArray();
        ReportWebAttr webAttr = (ReportWebAttr)ConfigManager.getInstance().getGlobalAttribute(ReportWebAttr.class);
        if (webAttr == null) {
            webAttr = new ReportWebAttr();
            ConfigManager.getInstance().putGlobalAttribute(ReportWebAttr.class, webAttr);
        }

        Printer printer = webAttr.getPrinter();
        // A missing Printer is created and attached, so the active list is read from an object
        // rather than skipped.
        if (printer == null) {
            printer = new Printer();
            webAttr.setPrinter(printer);
        }
        String[] serverActivePrinters = printer != null ? (printer.getPrinters() != null ? printer.getPrinters() : new String[0]) : new String[0];
        // Both lists go out in their FArray string form; store expects the active list back as one
        // comma-joined string.
        data.put("serverActivePrinterList", new FArray(serverActivePrinters).toString()); //活动Server Printer
        data.put("serverPrinterList", new FArray(printerNames).toString());    //Server Printers
        data.put("isPopupFlashPrintSetting", ConfigManager.getInstance().isPopupFlashPrintSetting()); //是否弹出 Flash Print Setting 对话框
        data.put("isFitPaper", ConfigManager.getInstance().isFitPaper()); //是否调整纸张
        data.put("isPopupPdfPrintSetting", ConfigManager.getInstance().isPopupPdfPrintSetting()); //是否弹出 Pdf Print Setting 对话框
        data.put("isPopupAppletPrintSetting", ConfigManager.getInstance().isPopupAppletPrintSetting()); //是否弹出 Applet Print Setting 对话框
    }

    /**
     * 存储
     * @param data  对应数据字典
     * @throws Exception
     */
    protected void store(PlatFormData data) throws Exception {
        ReportWebAttr webAttr = (ReportWebAttr)ConfigManager.getInstance().getGlobalAttribute(ReportWebAttr.class);

        if (webAttr == null) {
            webAttr = new ReportWebAttr();
            ConfigManager.getInstance().putGlobalAttribute(ReportWebAttr.class, webAttr);
        }

        // The active printers arrive as one comma-joined string; "a,b" gives two names. An empty
        // string gives no names and clears the list.
        int l = data.getData("serverActivePrinterList") == null || ((String) data.getData("serverActivePrinterList")).length() == 0 ? 0 : ((String) data.getData("serverActivePrinterList")).split(",").length;

        // When the key is absent the stored active list is left as it is; an empty string (l = 0)
        // sets it to a zero-length array.
        if (data.getData("serverActivePrinterList") != null) {

            String[] printerArray = new String[l];

            for(int i = 0; i < l; i++){
                // The string is split again on each pass, so element i comes from the same split
                // whose length gave l. String.split drops trailing empty parts, so "a,b," still
                // gives two names.
                printerArray[i] = ((String) data.getData("serverActivePrinterList")).split(",")[i];
            }

            webAttr.getPrinter().setPrinters(printerArray);    //活动Server Printer
        }

        ConfigManager.getInstance().setPopupFlashPrintSetting(data.getBoolean("isPopupFlashPrintSetting"));
        ConfigManager.getInstance().setFitPaper(data.getBoolean("isFitPaper"));
        ConfigManager.getInstance().setPopupPdfPrintSetting(data.getBoolean("isPopupPdfPrintSetting"));
        ConfigManager.getInstance().setPopupAppletPrintSetting(data.getBoolean("isPopupAppletPrintSetting"));

        // The write runs once, after every setter, so the saved resource holds all the changes
        // together.
        FRContext.getCurrentEnv().writeResource(ConfigManager.getInstance());
    }
}
