package com.rallemex.g2d;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * An SWT ImageData seen as an AWT Image, so that GraphicsG2D can draw it.
 */
public final class SWTImage extends Image {

	ImageData data;

	public SWTImage(ImageData data) {
		this.data = data;
	}

	/**
	 * [0] 2 (SWT layout), [1] width, [2] height, [3] depth, [4] bytes per line, [5] [6] [7] red,
	 * green and blue masks (0 for a palette), [8] transparent pixel, [9] global alpha (-1 for
	 * none), [10] 1 for direct colours.
	 */
	public int[] getImageInfo() {
		PaletteData palette = data.palette;
		return new int[] {2, data.width, data.height, data.depth, data.bytesPerLine,
			palette.redMask, palette.greenMask, palette.blueMask, data.transparentPixel, data.alpha, palette.isDirect ? 1 : 0};
	}

	/**
	 * The palette as RGB ints, or null for direct colours.
	 */
	public int[] getColors() {
		RGB[] rgbs = data.palette.isDirect ? null : data.palette.getRGBs();
		if (rgbs == null) return null;
		int[] colors = new int[rgbs.length];
		for (int i = 0; i < rgbs.length; i++) {
			colors[i] = rgbs[i].red << 16 | rgbs[i].green << 8 | rgbs[i].blue;
		}
		return colors;
	}

	public byte[] getAlphas() {
		return data.alphaData;
	}

	public int getWidth(ImageObserver observer) {
		return data.width;
	}

	public int getHeight(ImageObserver observer) {
		return data.height;
	}

	public ImageProducer getSource() {
		return null;
	}

	public Graphics getGraphics() {
		throw new UnsupportedOperationException();
	}

	public Object getProperty(String name, ImageObserver observer) {
		return UndefinedProperty;
	}
}
