/*
 * Checks, without opening a display, the pure Java parts of the library: converting SWT image data
 * to ARGB, composite sharing and equality, argument checks of the paints and rendering hints, and
 * clip shape arithmetic.
 */
package com.rallemex.g2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallemex.g2d.internal.G2D;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;
import org.junit.jupiter.api.Test;

class HeadlessTest {

	@Test
	void convertsSwtImageDataToArgb() {
		// Two palette entries; pixel 0 keeps index 0 (red) and is made the transparent pixel,
		// while pixel 1 gets index 1 (blue).
		PaletteData palette = new PaletteData(new RGB[] {new RGB(255, 0, 0), new RGB(0, 0, 255)});
		ImageData data = new ImageData(2, 1, 8, palette);
		data.setPixel(1, 0, 1);
		data.transparentPixel = 0;
		SWTImage image = new SWTImage(data);
		BufferedImage argb = G2D.convert(image.getImageInfo(), data.data, image.getColors(), image.getAlphas());
		// The transparent pixel is expected to keep its red but get alpha 0.
		assertEquals(0x00FF0000, argb.getRGB(0, 0));
		assertEquals(0xFF0000FF, argb.getRGB(1, 0));

		ImageData direct = new ImageData(1, 1, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		direct.setPixel(0, 0, 0x336699);
		direct.setAlpha(0, 0, 0x80);
		SWTImage swt = new SWTImage(direct);
		// Direct colour with a per-pixel alpha of 0x80: the expected ARGB puts that alpha in the
		// top byte over the masked RGB 0x336699.
		assertEquals(0x80336699, G2D.convert(swt.getImageInfo(), direct.data, swt.getColors(), swt.getAlphas()).getRGB(0, 0));
	}

	@Test
	void compositesAreSharedOnlyAtFullAlpha() {
		// At alpha 1 the shared constant is expected back; at 0.5, a new instance that still
		// equals the AWT composite with the same rule and alpha.
		assertSame(G2DComposite.Multiply, G2DComposite.getInstance(G2DComposite.MULTIPLY, 1f));
		assertNotSame(G2DComposite.SrcOver, G2DComposite.getInstance(G2DComposite.SRC_OVER, 0.5f));
		assertEquals(G2DComposite.getInstance(G2DComposite.SRC_OVER, 0.5f), AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
		assertThrows(IllegalArgumentException.class, () -> G2DComposite.getInstance(99));
	}

	@Test
	void paintsRejectBadArguments() {
		Color[] colors = {Color.RED, Color.BLUE};
		assertThrows(IllegalArgumentException.class, () -> new Gradient(1, 1, 1, 1, new int[] {0, 255}, colors));
		assertThrows(IllegalArgumentException.class, () -> new Gradient(0, 0, 5, new int[] {0}, new Color[] {Color.RED}, Gradient.REPEAT));
		assertThrows(IllegalArgumentException.class, () -> new LinePattern(null, 1, 0, 0));
		assertTrue(G2DRenderingHints.KEY_IMAGE_FILTER.isCompatibleValue(G2DRenderingHints.VALUE_FILTER_BLACKMAN));
		assertTrue(!G2DRenderingHints.KEY_CLIP_ANTIALIASING.isCompatibleValue(G2DRenderingHints.VALUE_FIXED_LINE_WIDTH_ON));
	}

	@Test
	void clipShapesTransformAndIntersect() {
		Shape moved = G2DUtils.transform(AffineTransform.getTranslateInstance(10, 0), new Path(new Rectangle(0, 0, 4, 4)));
		assertEquals(new Rectangle(10, 0, 4, 4), moved.getBounds());
		// The moved square spans x 10 to 14; meeting x 12 to 22 leaves x 12 to 14, so width 2,
		// while y 0 to 4 lies within 0 to 10.
		assertEquals(new Rectangle2D.Double(12, 0, 2, 4), G2DUtils.intersects(moved, new Rectangle(12, 0, 10, 10)));
		Shape circle = new Ellipse2D.Double(0, 0, 10, 10);
		// When the rectangle holds the whole circle, the circle itself is expected back, not a
		// copy.
		assertSame(circle, G2DUtils.intersects(new Rectangle(-1, -1, 20, 20), circle));
		// An all-zero matrix has no inverse, and untransform is expected to give null.
		assertTrue(G2DUtils.untransform(new AffineTransform(0, 0, 0, 0, 0, 0), circle) == null);
	}
}
