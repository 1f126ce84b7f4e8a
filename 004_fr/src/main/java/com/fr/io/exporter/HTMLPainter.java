/*
 * Paints the stored HTML string through Html2ImageUtils at horizontal offset x, on a copy of the
 * given Graphics that is disposed afterwards; y, w and style are ignored.
 */
package com.fr.io.exporter;

import com.fr.base.AbstractPainter;
import com.fr.base.Style;
import com.fr.report.core.Html2ImageUtils;

import java.awt.Graphics;
import java.awt.Graphics2D;

public class HTMLPainter extends AbstractPainter{

    private String value;
    
    public HTMLPainter(String value){
        this.value = value;
    }
    
    @Override
    public void paint(Graphics g, int x, int y, int w, Style style) {
        Graphics2D g2d = (Graphics2D) g.create();
        Html2ImageUtils.paintOnJEditorPane(value,  g2d, x);
        g2d.dispose();
    }

}
