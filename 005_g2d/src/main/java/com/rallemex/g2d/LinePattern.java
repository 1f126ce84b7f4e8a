/*
 * Holds an image, x and y scale factors and an offset for use as a Paint. The constructor rejects
 * non-positive scales, and getTransparency reports OPAQUE whatever the image contains.
 */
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

public final class LinePattern implements Paint {
	
	/* Scale factors of the pattern image; both must be positive. */
	double sx, sy;
	
	/* Offset into the pattern. */
	double offset;
	
	
	Image image;
	
	public LinePattern (Image image) {
		// Unit scale and zero offset.
		this (image, 1, 1, 0d);
	}
	
	public LinePattern (Image image, double sx, double sy, double offset) {
		this.image = image;
		this.sx = sx;
		this.sy = sy;
		this.offset = offset;
		// Zero is rejected along with negatives, so sx = 0 throws.
		if (sx <= 0 || sy <= 0)
			throw new IllegalArgumentException ("Invalid scale");
	}
	
	public int getTransparency() {
		return Transparency.OPAQUE;
	}

	public PaintContext createContext(ColorModel arg0, Rectangle arg1, Rectangle2D arg2, AffineTransform arg3, RenderingHints arg4) {
		return null;
	}

}
