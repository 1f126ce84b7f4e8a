/*
 * Supplies the page-preview behaviour for report execution. It returns page-specific executors,
 * result workbooks, result sheets and cell attributes, enables on-demand calculation and schedule
 * use, and disables pre-calculation. On the web side it chooses between executing a layered
 * template directly and reading a cached result. It builds the panel configuration and toolbars by
 * falling back from the template's web settings to the global ones, and then to a default. It
 * writes the page HTML, adding an XHTML doctype when the request or browser calls for it.
 */
package com.fr.stable;

import com.fr.base.ConfigManager;
import com.fr.base.FRContext;
import com.fr.base.Formula;
import com.fr.base.ResultFormula;
import com.fr.general.DeclareRecordType;
import com.fr.general.FRLogManager;
import com.fr.general.FRLogger;
import com.fr.general.Inter;
import com.fr.general.LogConfig;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.LogUtils;
import com.fr.main.TemplateWorkBook;
import com.fr.main.impl.WorkBook;
import com.fr.main.workbook.PageRWorkBook;
import com.fr.main.workbook.PageWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.cal.PagePolyWorkSheetExecuter;
import com.fr.page.cal.sheet.PageWorkBookExecuter;
import com.fr.report.cell.cellattr.core.attribute.CellElementAttribute;
import com.fr.report.cell.cellattr.core.attribute.OptionalAttribute;
import com.fr.report.cell.cellattr.core.attribute.PageCellElementAttribute;
import com.fr.report.core.A.A_2;
import com.fr.report.core.A.C.A;
import com.fr.report.core.A.H;
import com.fr.report.core.A.q;
import com.fr.report.core.ReportUtils;
import com.fr.report.core.sheet.WorkBookExecuter;
import com.fr.report.poly.PolyWorkSheet;
import com.fr.report.web.ToolBarManager;
import com.fr.report.web.WebPage;
import com.fr.report.worksheet.AbstractResECWorkSheet;
import com.fr.report.worksheet.PageRWorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.script.ExTool;
import com.fr.stable.web.Repository;
import com.fr.web.Browser;
import com.fr.web.RepositoryHelper;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.cache.ReportCache;
import com.fr.web.cache.ReportEntry;
import com.fr.web.core.ReportSession;
import com.fr.web.core.ReportSessionIDInfor;
import com.fr.web.utils.WebUtils;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 页面执行
 */
public class PageActor extends AbstractActor {
    public PageActor() {

    }

    public String description() {
        return Inter.getLocText("M-Page_Preview");
    }

    public boolean canCalculateOnDemand() {
        return true;
    }

    public boolean willPreCalculate() {
        return false;
    }

    public boolean canBeUseForSchedule() {
        return true;
    }

    public q createBoxFactory() {
        return new q();
    }

    /**
     * The holder is not read; every call gets a new, empty page result sheet.
     */
    public AbstractResECWorkSheet createResultECWorkSheet(H holder) {
        return new PageRWorkSheet();
    }

    public void release(H holder) {
        holder.B(false);
    }

    public OptionalAttribute cloneOptionalAttribute(OptionalAttribute attribute) {
        return attribute.lightClone4Page();
    }

    public CellElementAttribute createHyperCellAttr() {
        return PageCellElementAttribute.NAMEHYPERLINKGROUP;
    }

    public CellElementAttribute createCellGUIAttr() {
        return PageCellElementAttribute.CELLGUIATTR;
    }

    public CellElementAttribute createWidgetAttr() {
        // No widget attribute is supplied for page execution, so callers receive null.
        return null;
    }

    public boolean isDynamicJavaScript() {
        return false;
    }

    /**
     * The actor argument is ignored; the executor is built from the sheet and parameters alone.
     */
    public A createPolySequenceExecuter(PolyWorkSheet wb, Map parameterMap, Actor actor) {
        return new PagePolyWorkSheetExecuter(wb, parameterMap);
    }

    public ResultWorkBook createResultBook(Map parameterMap) {
        return new PageRWorkBook(parameterMap);
    }

    public WorkBookExecuter createWorkBookExecuter(WorkBook book,Map parameterMap) {
        return new PageWorkBookExecuter(book, parameterMap);
    }

    public DeclareRecordType getRecordType() {
        return DeclareRecordType.EXECUTE_TYPE_PAGE;
    }

    public boolean shouldRecord() {
        // Recording follows the global log configuration as read at call time, not a stored flag.
        return LogConfig.getLogConfig().isRecordExe4page();
    }

    public void buildRelation(ExTool exTool, Calculator c, Formula formula, Formula oldFormula,
                              A_2 cellData) {
        // Wraps the new formula, then evaluates the old formula's content without its first
        // character at the cell's own column and row (content "=A1+1" becomes "A1+1"). The
        // evaluated text becomes the transfer content, and the wrapped formula replaces the cell's
        // value.
        ResultFormula resultFormula = new ResultFormula(formula);
        String temp = c.exStatement(ColumnRow.valueOf(cellData.getColumn(), cellData.getRow()),
                oldFormula.getContent().substring(1));
        // Relation creation is switched off on the shared tool only after the statement above has
        // been evaluated, so that evaluation still runs with the tool's earlier setting.
        exTool.setCreateRelation(false);
        resultFormula.setTransferContent(temp);
        cellData.setValue(resultFormula);
    }

    /**
     * 根据执行结果，生成报表服务器自身支持的缓存
     * 缓存的校验时间取自模板的 WebAttr 设置
     *
     * @param wb          模板
     * @param re          缓存生成部分
     * @param parameters  参数值
     * @param needCompare 是否需要对模板新旧进行比较
     */
    public ReportCache createReportCache(TemplateWorkBook wb, ReportEntry re, Map parameters,
                                         boolean needCompare) {
        // A template without web attributes passes 0 as the cache validation time.
        long time = 0;
        ReportWebAttr webAttr = wb.getReportWebAttr();

        if (webAttr != null) {
            time = webAttr.getCacheValidateTime();
        }

        return re.getReportCache(parameters, time, needCompare);
    }

    public ResultWorkBook getResultBookFromCacheIfNeed(TemplateWorkBook wb, final String sessionID,
                                                       ReportCache cache, final Map parameters) {
        // Templates with layered reports bypass the cache and are executed afresh on every call,
        // with logging declared around the run. The finally block closes the declaration even when
        // execution fails, and failures are rethrown wrapped by the log manager.
        if (ReportUtils.hasLayerReport4Template(wb)) {
            String param4log = FRLogger.createParamString(parameters);
            FRLogManager.declareExecuteStart(sessionID, param4log, DeclareRecordType.EXECUTE_TYPE_PAGE);
            try {
                PageWorkBook result = (PageWorkBook) wb.execute(parameters, this);
                LogUtils.recordExecuteInfoWithCondition(sessionID, param4log, 0, this,
                        FRLogManager.getDeclareSQLContent());
                return result;
            } catch (Exception e) {
                throw FRLogManager.createLogPackedException(e);
            } finally {
                FRLogManager.declareExecuteEnd();
            }
        }
        // Otherwise the cache time is refreshed from the template before the cached result is
        // read.
        updateCacheTime(wb);
        return cache.getResultWorkBook(wb);
    }

    public boolean isPageByPage(HttpServletRequest req) {
        // Paging stays on unless __bypagesize__ equals "false" in any letter case; a missing
        // parameter keeps paging on.
        if ("false".equalsIgnoreCase(WebUtils.getHTTPRequestParameter(req, "__bypagesize__"))) {
            return false;
        }
        return true;
    }

    public String panelType() {
        return "page";
    }

    public String mainJavaScriptPath() {
        return "/com/fr/page/web/js/page.js";
    }

    public ToolBarManager[] toolbarManagers(Repository coder) {
        // Toolbars resolve in order: those defined for the template, then the global web page's,
        // then a single default toolbar, so the returned array is never null.
        ToolBarManager[] tbs = getDefineToolBars(coder);
        if (tbs == null) {
            // no toolbar defined in the template, fall back to the global one
            ReportWebAttr webAttr = (ReportWebAttr) ConfigManager.getInstance().getGlobalAttribute(
                    ReportWebAttr.class);
            if (webAttr != null) {
                WebPage page = webAttr.getWebPage();
                if (page != null) {
                    tbs = page.getToolBarManagers();
                }
            }
        }
        if (tbs == null) {
            // donot define in global attribute. so we provide a default one.
            tbs = new ToolBarManager[]{ToolBarManager.createDefaultToolBar()};
        }
        return tbs;
    }

    public int getReportCountInRepo(Repository repo) {
        // The repository's session info must be a ReportSession for this cast to succeed.
        ReportSession session = (ReportSession) RepositoryHelper.getSessionIDInfor(repo);
        return session.getReportCount();
    }

    public JSONObject panelConfig(Repository coder)
            throws JSONException {
        JSONObject js = null;
        try {
            // A JSON error from the parent configuration is logged rather than thrown, and the
            // method carries on.
            js = super.panelConfig(coder);
        } catch (JSONException e) {
            FRContext.getLogger().error(e.getMessage());
        }
        ReportSessionIDInfor information = (ReportSessionIDInfor) RepositoryHelper
                .getSessionIDInfor(coder);
        ReportWebAttr reportWebAttr = information.getContextBook().getReportWebAttr();
        if (reportWebAttr == null || reportWebAttr.getWebPage() == null) {
            // Template没有定义 WebAttr 或者WebPage,则取Global的
            reportWebAttr = (ReportWebAttr) ConfigManager.getInstance().getGlobalAttribute(
                    ReportWebAttr.class);
        }
        // If the global attribute or its web page is also absent, the configuration is returned
        // without autoScale or listeners.
        if (reportWebAttr != null && reportWebAttr.getWebPage() != null) {
            WebPage webPage = reportWebAttr.getWebPage();

            // The autoScale key is added only when the setting is true; otherwise it is left out.
            if (webPage.isAutoScaleWhenEmbeddedInIframe()) {
                js.put("autoScale", true);
            }

            JSONArray listeners = webPage.createJSONListener(coder);
            if (listeners != null) {
                // A failure while adding listeners is logged, and the rest of the configuration is
                // still returned.
                try {
                    js.put("listeners", listeners);
                } catch (JSONException e) {
                    FRContext.getLogger().error(e.getMessage());
                }
            }
        }
        return js;
    }

    public boolean supportPolyExecute() {
        return true;
    }

    public void flushHtml(HttpServletRequest req, HttpServletResponse res, Map<String, Object> params, ReportSessionIDInfor infor)
            throws IOException {
        // The doctype is only added to the template parameters; the page template is written in
        // either case.
        if (needDocType(req)) {
            params.put("DOCTYPE", "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        }
        WebUtils.writeOutTemplate("/com/fr/web/core/page.html", res, params);
    }

    private static boolean needDocType(HttpServletRequest request) {
        // A __quirksie__ value of "true" or "false" (any case) overrides browser detection. Any
        // other value, or no value, defers to the browser: the doctype is added only when the
        // browser does not ask for an HTML type check.
        String quirksie = WebUtils.getHTTPRequestParameter(request, "__quirksie__");
        if (quirksie != null) {
            if (quirksie.equalsIgnoreCase("true")) {
                return true;
            } else if (quirksie.equalsIgnoreCase("false")) {
                return false;
            }
        }

        return !(Browser.resolve(request).shouldCheckHTMLType());

    }

    @Override
    public JSONObject createReportWebAttr4Mobile(HttpServletRequest req, ReportSessionIDInfor information)
            throws JSONException {
        // No mobile web attributes are produced for page execution, so callers get null.
        return null;
    }
}
