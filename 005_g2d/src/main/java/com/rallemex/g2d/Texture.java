package com.rallemex.g2d;

import java.awt.Image;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

/**
 * An image paint: one copy of the image covers the anchor rectangle, and cx / cy (1 or 0) say
 * whether it repeats along x / y.
 */
public final class Texture implements Paint {

	Image image;
	Rectangle2D anchor;
	byte cx, cy;

	public Texture(Image image, Rectangle2D anchor, byte cx, byte cy) {
		this.image = image;
		this.anchor = anchor;
		this.cx = cx;
		this.cy = cy;
	}

	public int getTransparency() {
		return Transparency.TRANSLUCENT;
	}

	/**
	 * No Java2D paint context is provided; this returns null.
	 */
	public PaintContext createContext(ColorModel arg0, Rectangle arg1, Rectangle2D arg2, AffineTransform arg3, RenderingHints arg4) {
		return null;
	}
}
