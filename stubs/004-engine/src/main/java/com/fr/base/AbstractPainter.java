package com.fr.base;

import java.awt.Graphics;

/**
 * Stand-in for the report engine's painter of a cell value.
 */
public abstract class AbstractPainter {

    public abstract void paint(Graphics g, int x, int y, int w, Style style);
}
