package com.selmevia.insight.web.servlet.view.powerpoint.metadata;

import java.awt.geom.Rectangle2D;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;

/**
 * A slide's metadata text box: titles, subtitles and "name: value" lines as paragraphs; buildText fits the box
 * to the text at a given width, position moves it with its top-left corner to a point.
 */
public class MetadataTextBox {
    private final XSLFTextBox box;

    public MetadataTextBox(XMLSlideShow slideShow, XSLFSlide slide) {
        box = slide.createTextBox();
        box.clearText();
    }

    public void addTitle(Object title) {
        addRun(String.valueOf(title), 18.0, true);
    }

    public void addSubtitle(String subtitle) {
        addRun(subtitle, 14.0, true);
    }

    public void addFieldNameValue(String name, String value) {
        XSLFTextParagraph paragraph = box.addNewTextParagraph();
        XSLFTextRun nameRun = paragraph.addNewTextRun();
        nameRun.setText(name + ": ");
        nameRun.setBold(true);
        nameRun.setFontSize(12.0);
        XSLFTextRun valueRun = paragraph.addNewTextRun();
        valueRun.setText(value);
        valueRun.setFontSize(12.0);
    }

    /** Lays the text out at the width and sizes the box's height to it. */
    public void buildText(int width) {
        box.setAnchor(new Rectangle2D.Double(0, 0, width, 0));
        box.setWordWrap(true);
        box.resizeToFitText();
    }

    public Rectangle2D getBoxRectangle() {
        return box.getAnchor();
    }

    public void position(int x, int y) {
        Rectangle2D anchor = box.getAnchor();
        box.setAnchor(new Rectangle2D.Double(x, y, anchor.getWidth(), anchor.getHeight()));
    }

    private void addRun(String text, double size, boolean bold) {
        XSLFTextRun run = box.addNewTextParagraph().addNewTextRun();
        run.setText(text);
        run.setFontSize(size);
        run.setBold(bold);
    }
}
