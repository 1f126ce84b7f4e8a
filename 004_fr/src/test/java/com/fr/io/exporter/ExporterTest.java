/*
 * Runs the exporters on hand-built page workbooks after the report servlet has been initialised,
 * and checks the bytes each one writes: a zip of xls parts, a single xls sheet and a stacked PNG.
 * It also checks the HTML painter and the engine's memory estimate per exporter. The sheet helper
 * fills a PageRWorkSheet from row arrays. The image test binds a session to the thread so that the
 * exporter's memory reaches the performance monitor.
 */
package com.fr.io.exporter;

import com.fr.file.CacheManager;
import com.fr.io.core.PageToSheetExcelExporterReport;
import com.fr.main.workbook.PageRWorkBook;
import com.fr.page.ReportPage;
import com.fr.page.stable.PaperSetting;
import com.fr.performance.PerformanceManager;
import com.fr.performance.status.ReportStatus;
import com.fr.report.stable.ReportSettings;
import com.fr.report.worksheet.PageRWorkSheet;
import com.fr.stable.unit.FU;
import com.fr.web.ReportServlet;
import com.fr.web.core.SessionIDInfor;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.imageio.ImageIO;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

/**
 * The exporters of the part, on a calculated book as the program started by its servlet runs them.
 */
class ExporterTest {

    @BeforeAll
    static void start() throws Exception {
        new ReportServlet().init();
    }

    /**
     * Places rows[r][c] at column c and row r, so the first array becomes the top row;
     * setCellValue takes the column first.
     */
    private static PageRWorkSheet sheet(Object[]... rows) {
        PageRWorkSheet sheet = new PageRWorkSheet();
        for (int r = 0; r < rows.length; r++) {
            Object[] row = rows[r];
            for (int c = 0; c < row.length; c++) {
                sheet.setCellValue(c, r, row[c]);
            }
        }
        return sheet;
    }

    @Test
    void largeDataExcelExportWritesAZipOfXlsPartsAndRemovesItsTempFolder() throws Exception {
        PageRWorkBook book = new PageRWorkBook();
        book.addReport("Sales", sheet(new Object[]{"city", "sum"}, new Object[]{"Lyon", 12}));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new LargeDataPageExcelExporter(null, false).export(out, book);

        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray()));
        ZipEntry entry = zip.getNextEntry();
        // The part is named after the report with a _1 suffix.
        assertEquals("Sales_1.xls", entry.getName());
        // HSSFWorkbook reads from the zip stream while it is positioned at that entry; row 1 is
        // the data row below the header.
        Sheet xls = new HSSFWorkbook(zip).getSheet("Sales");
        assertEquals("Lyon", xls.getRow(1).getCell(0).getStringCellValue());
        assertEquals(12.0, xls.getRow(1).getCell(1).getNumericCellValue());
        // Passes when the excel-temp folder under the cache directory is absent (list gives null)
        // or empty after the export.
        String[] left = new File(CacheManager.getInstance().getCacheDirectory(), "excel-temp").list();
        assertEquals(0, left == null ? 0 : left.length);
    }

    @Test
    void aPageExportsAsOneSheet() throws Exception {
        PageRWorkBook book = new PageRWorkBook();
        // The report here is a ReportPage wrapped for sheet export rather than a plain worksheet,
        // yet its cells still come out in one sheet named after the report.
        book.addReport("Page 1", new PageToSheetExcelExporterReport(new ReportPage(sheet(new Object[]{"a", "b"}), new PaperSetting())));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ExcelExporter(null).export(out, book);
        Sheet xls = new HSSFWorkbook(new ByteArrayInputStream(out.toByteArray())).getSheet("Page 1");
        assertEquals("b", xls.getRow(0).getCell(1).getStringCellValue());
    }

    @Test
    void imageStacksThePagesAndItsMemoryFeedsTheSessionMonitor() throws Exception {
        PageRWorkSheet narrow = sheet(new Object[]{"narrow"});
        ReportSettings settings = new ReportSettings();
        // Paper sizes in FU: the narrow page is 2 by 1 and the wide one is 3 by 1.5.
        settings.setPaperSetting(new PaperSetting(new FU(2), new FU(1)));
        narrow.setReportSettings(settings);
        PageRWorkSheet wide = sheet(new Object[]{"wide"});
        ReportSettings wideSettings = new ReportSettings();
        wideSettings.setPaperSetting(new PaperSetting(new FU(3), new FU(1.5f)));
        wide.setReportSettings(wideSettings);
        PageRWorkBook book = new PageRWorkBook();
        book.addReport("a", narrow);
        book.addReport("b", wide);

        SessionIDInfor session = new SessionIDInfor("demo.cpt", Collections.emptyMap());
        session.setStatus(ReportStatus.COMPLETE);
        PerformanceManager.bindSessionInfo(session);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // PNG at resolution 100. The assertions below expect 100 pixels per unit with the
            // pages stacked vertically: the width is 3 × 100 from the wider page, and the height
            // is (1 + 1.5) × 100 = 250.
            new ImageExporter("png", 100).export(out, book);
        } finally {
            // Cleared in finally so the bound session does not stay on this test thread for later
            // tests.
            PerformanceManager.clearThreadLocal();
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(300, image.getWidth());
        assertEquals(250, image.getHeight());
        // Pixel (250, 50) lies in the first page's band but right of the narrow page's 200-pixel
        // width, so it stays white.
        assertEquals(0xFFFFFFFF, image.getRGB(250, 50));
        // Counts non-white pixels at the top left of the second page, which starts at y = 100
        // after the first page's 100 pixels.
        int dark = 0;
        for (int x = 0; x < 60; x++) {
            for (int y = 100; y < 125; y++) {
                dark += image.getRGB(x, y) == 0xFFFFFFFF ? 0 : 1;
            }
        }
        assertNotEquals(0, dark);
        // The memory recorded for the session is 300 × 250 pixels × 4 bytes = 300000, and the
        // status set before the export stays COMPLETE.
        assertEquals(300L * 250 * 4, session.getRuntimeInfo().getMemory());
        assertEquals(ReportStatus.COMPLETE, session.getStatus());
    }

    @Test
    void htmlIsPaintedOnTheGraphics() {
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        new HTMLPainter("<html><body><b>HTML</b></body></html>").paint(g, 60, 0, 60, null);
        int dark = 0;
        for (int x = 0; x < 120; x++) {
            for (int y = 0; y < 40; y++) {
                // Non-white pixels left of x = 60 add 1 << 16 and the others add 1, so the high
                // bits count the left half. At most 60 × 40 = 2400 right-half pixels keep the low
                // count below 1 << 16, so the shift below isolates the left-half count.
                dark += image.getRGB(x, y) == 0xFFFFFFFF ? 0 : 1 << (x < 60 ? 16 : 0);
            }
        }
        // The painter was given x = 60, so the left half must stay white while the right half
        // shows the text.
        assertEquals(0, dark >> 16);
        assertNotEquals(0, dark);
    }

    @Test
    void excelExportsAreEstimatedByCellCount() {
        PageRWorkBook book = new PageRWorkBook();
        book.addReport("a", sheet(new Object[]{1, 2, 3}, new Object[]{4, 5, 6}));
        List papers = new ArrayList();
        com.fr.performance.EngineMemoryEstimation estimation = (com.fr.performance.EngineMemoryEstimation) PerformanceManager.getMemoryEstimation();
        // Two rows of three give 6 cells. The xls estimate is 180 per cell (1080) and the xlsx one
        // is 800 per cell (4800), while the large-data and image exporters are estimated at 0.
        assertEquals(6 * 180, estimation.estimateMemory(new ExcelExporter(papers), book));
        assertEquals(6 * 800, estimation.estimateMemory(new Excel2007Exporter(papers), book));
        assertEquals(0, estimation.estimateMemory(new LargeDataPageExcelExporter(papers, false), book));
        assertEquals(0, estimation.estimateMemory(new ImageExporter(), book));
    }
}
