package com.fr.page;

import com.fr.io.core.ExporterUtils;
import com.fr.report.cell.CellElement;
import com.fr.report.elementcase.ElementGetter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Iterator;

/**
 * Stand-in for the report engine's page painter: paints the page white and the text of each cell in its
 * place, from the column widths and row heights at the resolution.
 */
public class PagePainter implements PagePainterProvider {

    private final ReportPageProvider page;
    private final Graphics2D g2d;
    private final int resolution;

    public PagePainter(ReportPageProvider page, Graphics2D g2d, int resolution, boolean clip) {
        this.page = page;
        this.g2d = g2d;
        this.resolution = resolution;
    }

    public void convert() {
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, page.getPaperWidth().toPixI(resolution), page.getPaperHeight().toPixI(resolution));
        ElementGetter cells = ExporterUtils.support(page);
        if (cells == null) {
            return;
        }
        g2d.setColor(Color.BLACK);
        for (Iterator it = cells.cellIterator(); it.hasNext(); ) {
            CellElement cell = (CellElement) it.next();
            if (cell.getValue() == null) {
                continue;
            }
            float x = 0;
            for (int c = 0; c < cell.getColumn(); c++) {
                x += cells.getColumnWidth(c).toPixF(resolution);
            }
            float y = 0;
            for (int r = 0; r <= cell.getRow(); r++) {
                y += cells.getRowHeight(r).toPixF(resolution);
            }
            g2d.drawString(cell.getValue().toString(), (int) x + 2, (int) y - 4);
        }
    }
}
