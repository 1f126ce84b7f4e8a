/*
 * Draws into native images through their Graphics2D and raster helpers, then checks the result
 * pixel by pixel after blitting it onto an SWT image. One display is opened before all tests and
 * disposed after them; blit and rgb are the read-back path every test goes through.
 */
package com.rallemex.g2d;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallemex.g2d.internal.G2D;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Native pixels are read back only by blitting them onto an SWT image, so these need a display
 * (Xvfb and DISPLAY, see the README).
 */
class NativeDrawingTest {

	static Display display;

	@BeforeAll
	static void open() {
		display = new Display();
	}

	@AfterAll
	static void close() {
		display.dispose();
	}

	/** Blits the image onto a fresh SWT image through G2D.drawImage and reads the pixels. */
	static ImageData blit(RenderedImage image) {
		Image swt = new Image(display, image.getWidth(), image.getHeight());
		GC gc = new GC(swt);
		// A false return from drawImage fails the test here rather than leaving a blank image to
		// be read.
		assertTrue(G2D.drawImage(gc, image));
		gc.dispose();
		ImageData data = swt.getImageData();
		swt.dispose();
		return data;
	}

	static int rgb(ImageData data, int x, int y) {
		// Looks the pixel up through the palette, so it works for direct and indexed image data
		// alike, and packs it as 0xRRGGBB without alpha.
		org.eclipse.swt.graphics.RGB c = data.palette.getRGB(data.getPixel(x, y));
		return c.red << 16 | c.green << 8 | c.blue;
	}

	@Test
	void drawsShapesPathsAndGradientsIntoANativeImage() {
		NativeImage image = new NativeImage(40, 20);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 10, 10);
		// Later coordinates shift 10 right: the gradient ellipse covers device x 10 to 20, and the
		// clip set below covers device x 10 to 50, y 10 to 20.
		g.translate(10, 0);
		g.setPaint(new GradientPaint(0, 0, Color.BLACK, 10, 0, Color.BLUE));
		g.fill(new Ellipse2D.Double(0, 0, 10, 10));
		g.setClip(0, 10, 40, 10);
		g.setColor(Color.GREEN);
		g.fillRect(0, 0, 40, 20);
		g.dispose();

		ImageData data = blit(image);
		image.dispose();
		assertEquals(0xFF0000, rgb(data, 5, 5));
		assertEquals(0xFFFFFF, rgb(data, 5, 15));
		// (15, 15) lies inside the clip, so green; (5, 15) lies left of it, so the green fill
		// never reaches it.
		assertEquals(0x00FF00, rgb(data, 15, 15));
		// The gradient runs from black at device x 10 to blue at x 20, so the blue byte at x 18
		// should exceed that at x 12.
		assertTrue((rgb(data, 18, 5) & 0xFF) > (rgb(data, 12, 5) & 0xFF), "gradient grows bluer");
		assertEquals(0xFFFFFF, rgb(data, 10, 0), "outside the circle");
	}

	@Test
	void blitsABufferedImage() {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		image.setRGB(1, 2, 0x123456);
		assertEquals(0x123456, rgb(blit(image), 1, 2));
	}

	@Test
	void drawsASubimageOfABufferedImage() {
		BufferedImage parent = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
		parent.setRGB(3, 2, 0x123456);
		NativeImage image = new NativeImage(4, 4);
		Graphics2D g = image.createGraphics();
		// The subimage starts at (2, 1), so the parent's pixel (3, 2) lands at (1, 1).
		g.drawImage(parent.getSubimage(2, 1, 4, 4), 0, 0, null);
		g.dispose();
		assertEquals(0x123456, rgb(blit(image), 1, 1));
		image.dispose();
	}

	@Test
	void rasterOperationsWorkOnNativeRasters() {
		NativeImage a = new NativeImage(8, 8, true);
		NativeImage b = new NativeImage(8, 8);
		WritableRaster ra = (WritableRaster) a.getData(), rb = (WritableRaster) b.getData();
		// Fills only the left half of a (x 0 to 3) with half-alpha blue.
		assertTrue(G2D.setData(ra.createWritableChild(0, 0, 4, 8, 0, 0, null), new Color(0, 0, 255, 128)));
		assertTrue(G2D.compose(ra, rb, null));
		assertEquals(0x7F7FFF, rgb(blit(b), 1, 1));
		assertTrue(G2D.copyData(ra, rb));
		assertTrue(G2D.filterAlpha(rb));
		ImageData data = blit(b);
		assertEquals(0, rgb(data, 1, 1));
		assertTrue(G2D.coerceData(ra, false));
		G2D.gaussianBlur(ra, 1, 1, true);
		assertTrue(G2D.copyData(ra, rb));
		data = blit(b);
		// The filled half ends at x 3, and a radius 1 blur is expected not to reach x 7.
		assertEquals(0, rgb(data, 7, 1), "the blur stays out of far pixels");
		assertTrue(G2D.copyData(ra.createTranslatedChild(4, 0), rb));
		// The child is translated to x 4, so what was at (1, 1) is expected at (5, 1).
		assertEquals(rgb(data, 1, 1), rgb(blit(b), 5, 1), "shifted copy lands at the raster's place");
		// A raster not taken from a native image is expected to be refused with false.
		assertTrue(!G2D.copyData(new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB).getRaster(), rb));
		a.dispose();
		b.dispose();
	}
}
