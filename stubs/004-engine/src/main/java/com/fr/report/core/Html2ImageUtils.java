package com.fr.report.core;

import java.awt.Dimension;
import java.awt.Graphics2D;
import javax.swing.JEditorPane;

/**
 * Stand-in for the report engine's HTML painter: lays the HTML out in a Swing editor pane at its preferred
 * size and paints it at x.
 */
public class Html2ImageUtils {

    public static void paintOnJEditorPane(String html, Graphics2D g2d, int x) {
        JEditorPane pane = new JEditorPane("text/html", html);
        Dimension size = pane.getPreferredSize();
        pane.setSize(size);
        g2d.translate(x, 0);
        pane.paint(g2d);
        g2d.translate(-x, 0);
    }
}
