/*
 * Exports a result workbook as a zip of .xls files, and one report may be split across several
 * files named after the report plus a running number. The four-argument export creates a fresh
 * temporary directory under the cache directory, writes each report into it with export2temp, zips
 * the directory into the caller's stream and then deletes it. export2temp builds the report's page
 * set and writes one single-report PageRWorkBook per file through exportFor2003, each wrapping a
 * LargeDataExcelExporterReport that shares one bounds object. exportBook writes each report of a
 * workbook as its own sheet of an HSSF workbook.
 */
package com.fr.io.exporter;

import com.fr.base.FRContext;
import com.fr.base.Utils;
import com.fr.file.CacheManager;
import com.fr.general.Inter;
import com.fr.io.core.LargeDataExcelExporterReport;
import com.fr.io.exporter.POIWrapper.POIWorkbookAction;
import com.fr.main.workbook.PageRWorkBook;
import com.fr.main.workbook.PageWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PageSetProvider;
import com.fr.page.PaperSettingProvider;
import com.fr.performance.PerformanceManager;
import com.fr.performance.status.ReportStatus;
import com.fr.report.core.A.A.B;
import com.fr.report.report.Report;
import com.fr.report.report.ResultECReport;
import com.fr.report.stable.ReportSettings;
import com.fr.stable.ExportConstants;
import com.fr.stable.FT;
import com.fr.stable.StableUtils;
import com.fr.third.org.apache.poi.hssf.usermodel.HSSFWorkbook;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.tools.zip.ZipOutputStream;

/**
 * 大数据量excel导出。<br>
 * 把大数据量的WORKBOOK拆分成多个WORKBOOK，然后生成【名称+序号.xls】，再将这些xls生成zip压缩包导出。
 */

public class LargeDataPageExcelExporter extends ExcelExporter{


	/**
	 * Passed to the page-set conversion and to every LargeDataExcelExporterReport; it stays false
	 * unless the constructor sets it.
	 */
	protected boolean isPage = false;

	/**
	 * Scales Math.random() so the random part of a temp directory name is an integer from 0 to
	 * 999.
	 */
	private static int KILO = 1000;

	/**
	 * 构造大数据量的excel导出。
	 *
	 * @param paperSettingList 模板信息
	 * @param isPage           是否分页导出
	 */
	public LargeDataPageExcelExporter(List paperSettingList, boolean isPage) {
		super(paperSettingList);
		this.isPage = isPage;
	}

	@Override
	public void export(OutputStream os, ResultWorkBook wb) throws Exception {
		// Exports as non-merged through the three-argument overload.
		export(os, wb, false);
	}

	@Override
	public void export(OutputStream os, ResultWorkBook wb, boolean isMerge, int[] sheetConfigRecords) throws Exception {
		// The directory name joins the current millisecond with a random number; while that name
		// exists, each retry appends the counter, so random 417 with counter 0 gives the suffix
		// "4170".
		File parent = new File(CacheManager.getInstance().getCacheDirectory(), "excel-temp");
		File tempDirectory = new File(parent, "TEMP_" + System.currentTimeMillis() + "_" + (int) (Math.random() * KILO));
		int i = 0;
		while (tempDirectory.exists()) {
			tempDirectory = new File(parent, "TEMP_" + System.currentTimeMillis() + "_" + (int) (Math.random() * KILO) + i);
			i++;
		}
		StableUtils.mkdirs(tempDirectory);
		// deleteOnExit only removes an empty directory, so the real cleanup is the deleteFile call
		// in the finally block.
		tempDirectory.deleteOnExit();
		ZipOutputStream zipOut = new ZipOutputStream(os);
		// Entry names in the zip are encoded as GBK, which can hold Chinese report names.
		zipOut.setEncoding("GBK");
		try {
			PerformanceManager.getRuntimeMonitor().setCurrentSessionStatus(ReportStatus.EXPORT_EXCEL_LAYER);
			// Null reports are skipped; each other report gets default ReportSettings if it has
			// none, then page order 1. A non-null paperSettingList needs an entry for every report
			// index.
			for (int i1 = 0; i1 < wb.getReportCount(); i1++) {
				ResultECReport pageReport = (ResultECReport)wb.getResultReport(i1);
				if (pageReport != null) {
					if (pageReport.getReportSettings() == null) {
						pageReport.setReportSettings(new ReportSettings());
					}
					pageReport.getReportSettings().setPageOrder(1);
					export2temp(tempDirectory, wb.getReportName(i1),
							pageReport, paperSettingList == null ? null : (PaperSettingProvider)paperSettingList.get(i1), isMerge);
				}
			}
			FRContext.getLogger().info("start compress files");
			// Compresses the whole temp directory into the caller's stream and then closes the
			// zip, which also closes that stream.
			Utils.zip(zipOut, tempDirectory, null);
			zipOut.closeEntry();
			zipOut.close();
			FRContext.getLogger().info("complete compress files");
		} finally {
			// Runs even on failure: the temp files are removed and the status is set to COMPLETE
			// rather than restored to its earlier value.
			StableUtils.deleteFile(tempDirectory);
			PerformanceManager.getRuntimeMonitor().setCurrentSessionStatus(ReportStatus.COMPLETE);
		}
	}

	@Override
	protected boolean checkExcelExportVersion() {
		return false;
	}

	private void export2temp(File tempDirectory, String reportName,
							 ResultECReport reports, PaperSettingProvider paperSetting, boolean isMerge) throws Exception {
		// A null name or report writes no file for that report.
		if (reportName == null || reports == null) {
			return;
		}
		PageSetProvider ps = reports.generateReportPageSet(paperSetting);

		// B._D page sets are converted with isPage; any other page set goes through
		// traverse4Export.
		if(ps instanceof B._D) {
			ps = ((B._D)ps).A(this.isPage);
		} else {
			ps = ps.traverse4Export();
		}
		try {
			int i = 1;
			FRContext.getLogger().info("\"" + reportName + "\"" + Inter.getLocText("Prepare_Export"));
			// Each pass copies bounds.to into bounds.from, hands the same bounds object to a new
			// report, and writes the file reportName_i.xls, counting from 1. The loop ends once
			// bounds.to reads -1 after a pass.
			for (FT bounds = new FT(0, 0); bounds.to != -1; i++) {
				bounds.from = bounds.to ;
				FileOutputStream fos = new FileOutputStream(tempDirectory.getAbsolutePath() + File.separator + reportName +
						"_" + i + ".xls");
				// Each file gets its own one-report workbook, and the monitor's temporary memory
				// is cleared after each file is written.
				PageWorkBook wb = new PageRWorkBook();
				try {
					wb.addReport(reportName, new LargeDataExcelExporterReport(reports, ps, bounds,
							isPage, ExportConstants.MAX_ROWS));
					exportFor2003(fos, wb, false);
					FRContext.getLogger().info("\"" + reportName + "_" + i + ".xls\"" + Inter.getLocText("Finish_Export"));
					PerformanceManager.getRuntimeMonitor().clearTemporaryMemory();
				} finally {
					// The file stream is closed in finally, even if exportFor2003 throws.
					fos.close();
				}
			}
		} finally {
			// 如果支持缓存并且数据已经被缓存，且对应ps也已经被缓存，就不释放其资源。
			if (!isMerge || !ps.isPageCached()) {
				ps.release();
			}
		}
		FRContext.getLogger().info("\"" + reportName + Inter.getLocText("Finish_Export"));
	}

	@Override
	protected void exportBook(ResultWorkBook wb, POIWorkbookAction action, List sheetConfigRecords,
							  List<String> sheetNames, List<Report> reports4Export, boolean isMerge) throws Exception {
		// Collects every report first, so reports4Export.get(i) matches report i only if the list
		// starts empty.
		for (int i = 0; i < wb.getReportCount(); i++) {
			reports4Export.add(wb.getReport(i));
		}

		for (int i = 0; i < wb.getReportCount(); i++) {
			// The action's workbook is cast to HSSFWorkbook, so this path needs an .xls-format
			// workbook; each report is written with its index i.
			innerExportReport(reports4Export.get(i), wb.getReportExportAttr(), wb.getReportName(i),
					(HSSFWorkbook)action.getWorkbook(), sheetConfigRecords, sheetNames, i);
		}
	}
}
