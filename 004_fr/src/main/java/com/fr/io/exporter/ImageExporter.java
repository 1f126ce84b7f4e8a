/*
 * Renders every page of a report page set one below another into a single image and writes it to a
 * stream with ImageIO. The page-set overload first measures all pages at the chosen resolution to
 * size the image. It then paints each page with a PagePainter created by StableFactory, shifting
 * the Graphics2D down by the combined height of the pages before it. The workbook overload builds
 * and prepares the page set first and releases it afterwards.
 */
package com.fr.io.exporter;

import com.fr.main.workbook.ResultWorkBook;
import com.fr.page.PagePainterProvider;
import com.fr.page.PageSetProvider;
import com.fr.page.ReportPageProvider;
import com.fr.performance.PerformanceManager;
import com.fr.performance.status.ReportStatus;
import com.fr.report.core.ReportUtils;
import com.fr.stable.CoreGraphHelper;
import com.fr.stable.bridge.StableFactory;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * 导出图片的导出器.
 */
public class ImageExporter extends AbstractAppExporter {
	/**
	 * Format name passed to ImageIO.write; a null value falls back to "jpg" at write time.
	 */
	private String suffix = "jpg"; //图片的后缀名
	/**
	 * Used for every paper-size-to-pixel conversion and handed to each PagePainter.
	 */
	private int resolution = 96;    //图片的分辨率

	/**
	 * 构造函数
	 */
	public ImageExporter() {
	}

	/**
	 * 构造函数
	 *
	 * @param suffix 图片后缀名
	 */
	public ImageExporter(String suffix) {
		this();
		setSuffix(suffix);
	}

	/**
	 * 构造函数
	 *
	 * @param suffix     图片后缀名
	 * @param resolution 图片分辨率
	 */
	public ImageExporter(String suffix, int resolution) {
		this();
		this.resolution = resolution;
		setSuffix(suffix);
	}

	/**
	 * 设置长图后缀名
	 *
	 * @param suffix 图片后缀名
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}


	/**
	 * 获取长图后缀名
	 *
	 * @return 图片后缀名
	 */
	public String getSuffix() {
		return this.suffix;
	}

	/**
	 * 导出长图
	 *
	 * @param os       输出流
	 * @param resultWB resultWorkBook
	 * @throws Exception
	 */
	public void export(OutputStream os, ResultWorkBook resultWB) throws Exception {
		// The page set is built from the workbook's own paper settings and passed through
		// traverse4Export before painting.
		PageSetProvider pageSet = resultWB.generateReportPageSet(ReportUtils.getPaperSettingListFromWorkBook(resultWB));
		pageSet = pageSet.traverse4Export();

		// release runs in finally, so the page set is freed even when painting or writing fails.
		try {
			export(os, pageSet);
		} finally {
			pageSet.release();
		}
	}

	@Override
	public void export(OutputStream os, PageSetProvider ps) throws Exception {
		// The previous session status is saved and restored in the finally block, so EXPORT_IMAGE
		// only applies while this export runs.
		ReportStatus temp = PerformanceManager.getRuntimeMonitor().getCurrentSessionStatus();
		PerformanceManager.getRuntimeMonitor().setCurrentSessionStatus(ReportStatus.EXPORT_IMAGE);
		try {
		int width = 0;
		float realHeight = 0;
		List reportPageProviders = new ArrayList();
		for (int i = 0; i < ps.size(); i++) {
			ReportPageProvider page = ps.getPage(i);
			// Stops at the first null page; later pages are neither measured nor painted.
			if (page == null) break;

			// Image width is the widest page and height is the sum of all page heights: pages 800
			// and 1100 pixels wide and 1100 and 800 tall give a 1100 by 1900 image.
			width = Math.max(width, page.getPaperWidth().toPixI(resolution));
			// Heights are summed as floats and cast to int once when the image is created, so
			// fractional pixels are not lost page by page.
			realHeight += page.getPaperHeight().toPixF(resolution);
			reportPageProviders.add(page);
		}

		BufferedImage image = CoreGraphHelper.createBufferedImage(width, (int) realHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2d = image.createGraphics();

		//内存评估 + 内存监控
		long imageUseMemory = PerformanceManager.getMemoryEstimation().estimateImageMemory(image);
		// The estimated image memory is registered with the monitor before any page is painted.
		PerformanceManager.getRuntimeMonitor().addMemoryAndCheck(imageUseMemory);

		float lastPageHeight = 0;
		int len = reportPageProviders.size();
		for (int i = 0; i < len; i++) {
			ReportPageProvider reportPage = (ReportPageProvider)reportPageProviders.get(i);
			// Shifts the origin to the top of this page; the matching translate after painting
			// undoes it, since (int)(-h) equals -(int)h when the cast truncates toward zero.
			g2d.translate(0, (int) lastPageHeight);
			HashMap map = new HashMap();
			map.put("0", ReportPageProvider.class);
			map.put("1", java.awt.Graphics2D.class);
			PagePainterProvider pagePainter = (PagePainterProvider)StableFactory.createNewObject("PagePainter",
					new Object[]{reportPage,
							g2d,
							Integer.valueOf(resolution),
							false},
					map);
			pagePainter.convert();

			int reportWidth = reportPage.getPaperWidth().toPixI(resolution);
			// A new TYPE_INT_RGB image starts black, so a page narrower than the image gets the
			// strip to its right filled white over the page's height.
			if (reportWidth < width) {
				// 这里要做个补全的.不然底部就不是白的了.那里就是背景色.
				int reportHeight = reportPage.getPaperHeight().toPixI(resolution);
				Color backupColor = g2d.getColor();
				g2d.setColor(Color.WHITE);
				g2d.fillRect(reportPage.getPaperWidth().toPixI(resolution), 0, width - reportWidth, reportHeight);
				g2d.setColor(backupColor);
			}

			g2d.translate(0, (int) (-lastPageHeight));
			lastPageHeight += reportPage.getPaperHeight().toPixF(resolution);
		}

		ImageIO.write(image, suffix == null ? "jpg" : suffix, os);
		} finally {
			PerformanceManager.getRuntimeMonitor().setCurrentSessionStatus(temp);
		}
	}
}
