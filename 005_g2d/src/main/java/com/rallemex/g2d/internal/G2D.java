/*
 * Exposes the native g2d rendering library to Java and adapts AWT rasters and images to it. Flag
 * and enum constants are passed as plain numbers, and the native methods work on int handles for
 * data buffers, images and graphics contexts. The static helpers take an AWT Raster or
 * RenderedImage and pick a route: native-buffer rasters go to native routines by handle, and some
 * Java arrays are passed directly. Each helper describes the region to process with a six-int info
 * array from getRasterInfo. Most helpers return false when they cannot handle the buffer type, and
 * do nothing in that case.
 */
package com.rallemex.g2d.internal;

import com.rallemex.g2d.G2DRenderingHints;
import com.rallemex.g2d.NativeDataBuffer;
import com.rallemex.g2d.NativeImage;
import com.rallemex.g2d.NativeWritableRaster;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.DataBufferUShort;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Rectangle;

public class G2D {

	private static final String
		MODULE = "g2d";

	static {
		// Runs once when the class is initialised, before any native method here can be called; if
		// the library cannot be found, class initialisation fails with an error.
		System.loadLibrary(MODULE);
	}

	/**
	 * Bit flags packed into one int: four single-bit options in the low bits, a two-bit field at
	 * bits 9–10 (PIXEL_OFFSET is 3 << 9 = 0x600) and a five-bit field at bits 11–15 (IMAGE_FILTER
	 * is 31 << 11 = 0xF800).
	 */
	public static final int

		ANTIALIASING = 0x01,
		TEXT_ANTIALIASING = 0x02,
		CLIP_ANTIALIASING = 0x04,
		FIXED_LINE_WIDTH = 0x08,

		PIXEL_OFFSET_SHIFT = 0x09,
		PIXEL_OFFSET = (3 << PIXEL_OFFSET_SHIFT), // 1 + 2

		FILTER_SHIFT = PIXEL_OFFSET_SHIFT + 2,
		IMAGE_FILTER = (31 << FILTER_SHIFT); // 1 + 2 + 4 + 8 + 16

	/**
	 * Byte codes in several separate groups whose values overlap, such as DO_FILL and RADIAL and
	 * REPEAT all being 1, so each value only has meaning in the argument it is passed to.
	 */
	public static final byte

		DO_FILL = 0x01,
		DO_OUTLINE = 0x02,
		DO_FONT = 0x04,

		HAS_CURVE = 0x20,
		NO_CURVE = 0x40,

		RADIAL = 0x01,
		LINEAR = 0x02,
		DIAMOND = 0x03,
		CONIC = 0x04,
		XY = 0x05,
		SQRT_XY = 0x06,

		NO_CYCLE = 0x00,
		REPEAT = 0x01,
		REFLECT = 0x02;

	/**
	 * The filter numbers 0 to 16 all fit in the five bits covered by IMAGE_FILTER; the TYPE_
	 * values match the numbering of the BufferedImage type constants.
	 */
	public static final int

		NO_TRANS = 0x00,
		TRANS_X = 0x01,
		TRANS_Y = 0x02,
		TRANS_BOTH = TRANS_X | TRANS_Y,

		NEAREST_NEIGHBOR = 0,
		BILINEAR = 1,
		BICUBIC = 2,
		SPLINE16 = 3,
		SPLINE36 = 4,
		HANNING = 5,
		HAMMING = 6,
		HERMITE = 7,
		KAISER = 8,
		QUADRIC = 9,
		CATROM = 10,
		GAUSSIAN = 11,
		BESSEL = 12,
		MITCHELL = 13,
		SINC = 14,
		LANCZOS = 15,
		BLACKMAN = 16,

		TYPE_INT_RGB = 1,
		TYPE_INT_ARGB = 2,
		TYPE_INT_ARGB_PRE = 3,
		TYPE_INT_BGR = 4,
		TYPE_3BYTE_BGR = 5,
		TYPE_4BYTE_ABGR = 6,
		TYPE_4BYTE_ABGR_PRE = 7,
		TYPE_USHORT_565_RGB = 8,
		TYPE_USHORT_555_RGB = 9,
		TYPE_BYTE_GRAY = 10,
		TYPE_USHORT_GRAY = 11,
		TYPE_BYTE_BINARY = 12,
		TYPE_BYTE_INDEXED = 13;

	public static final native long queryPerformanceCounter();
	public static final native long queryPerformanceFrequency();

	/**
	 * Each create method returns an int handle, which must later be handed to the matching delete
	 * method.
	 */
	public static final native int createDataBuffer(int type, int width, int height);
	public static final native void deleteDataBuffer(int handle);
	public static final native void clearDataBuffer(int handle, int pixel);

	public static final native int createNativeImage(int type);
	public static final native int createNativeImage(int[] info);
	public static final native void deleteNativeImage(int handle);

	public static final native int createGraphics(int handle);
	public static final native int cloneGraphics(int handle);
	public static final native void deleteGraphics(int handle);

	public static final native void setHint(int handle, int key, int value);

	public static final native void setPaint(int handle, int pixel);
	public static final native void setTransform(int handle, double[] matrix);
	public static final native void setComposite(int handle, int rule, float alpha);

	public static final native void setClip(int handle, int rule, byte[] types, double[] coords, int nTypes);
	public static final native void setGradient(int handle, byte type, byte cycle, double[] options, int[] colors, int[] fractions, double[] matrix);
	public static final native void setStroke(int handle, float width, int cap, int join, float limit, float[] dashes, float phase);

	public static final native void drawLine(int handle, int x1, int y1, int x2, int y2);
	public static final native void drawRect(int handle, int x1, int y1, int w, int h);
	public static final native void fillRect(int handle, int x1, int y1, int w, int h);
	public static final native void drawOval(int handle, int x1, int y1, int w, int h);
	public static final native void fillOval(int handle, int x1, int y1, int w, int h);
	public static final native void drawPolygon(int handle, int nPoints, int[] xPoints, int[] yPoints);
	public static final native void fillPolygon(int handle, int nPoints, int[] xPoints, int[] yPoints);
	public static final native void drawPolyline(int handle, int nPoints, int[] xPoints, int[] yPoints);
	public static final native void drawArc(int handle, int x1, int y1, int w, int h, int start, int length);
	public static final native void fillArc(int handle, int x1, int y1, int w, int h, int start, int length);
	public static final native void drawRoundRect(int handle, int x1, int y1, int w, int h, int arcWidth, int arcHeight);
	public static final native void fillRoundRect(int handle, int x1, int y1, int w, int h, int arcWidth, int arcHeight);
	public static final native void drawPath(int handle, int pathHandle, byte[] pathTypes, double[] pathPoints, int windingRule, int type);

	public static final native void drawImage(int handle, int imageHandle, double[] matrix);

	public static final native void drawSWTImage(int handle, int[] info, double[] matrix, byte[] data, int[] rgbs, byte[] alphas);

	public static final native void drawAWTImage(int handle, int[] info, double[] matrix, int[] pixels);
	public static final native void drawAWTImage(int handle, int[] info, double[] matrix, short[] pixels);
	public static final native void drawAWTImage(int handle, int[] info, double[] matrix, byte[] pixels);

	public static final native void setTexture(int handle, int imageHandle, double[] matrix, short options);

	public static final native void setLinePattern(int handle, int nPoints, double xPoint1, double yPoint1, double aLength);

	/**
	 * Takes the SWT GC handle as a long, plus either a native image handle or a Java pixel array
	 * with its sample model width and height.
	 */
	public static final native void SetDIBitsToDevice(long gcHandle, int imageHandle, int outX, int outY, int outWidth, int outHeight, int srcX, int srcY);
	public static final native void SetDIBitsToDeviceInt(long gcHandle, int outX, int outY, int outWidth, int outHeight, int srcX, int srcY, int[] srcData, int srcWidth, int srcHeight);
	public static final native void SetDIBitsToDeviceByte(long gcHandle, int outX, int outY, int outWidth, int outHeight, int srcX, int srcY, byte[] srcData, int srcWidth, int srcHeight);
	public static final native void SetDIBitsToDeviceShort(long gcHandle, int outX, int outY, int outWidth, int outHeight, int srcX, int srcY, short[] srcData, int srcWidth, int srcHeight);

	/**
	 * Draws at the origin; see the four-argument form for clipping and return values.
	 */
	public static final boolean drawImage(GC that, RenderedImage image) {
		return drawImage(that, image, 0, 0);
	}

	/**
	 * Clips the image rectangle against the GC clipping, then sends only the visible part to the
	 * device. It returns true when the pixels were sent or nothing was visible, and false when the
	 * image or its buffer type is not supported.
	 */
	public static final boolean drawImage(GC that, RenderedImage image, int x, int y) {
		WritableRaster raster = null;
		boolean visible = true;
		int width = image.getWidth();
		int height = image.getHeight();
		int srcX = 0;
		int srcY = 0;
		// A null clipping means the whole image rectangle is drawn, with no source offset.
		Rectangle bounds = that.getClipping();
		Rectangle from = new Rectangle(x, y, width, height);
		if (bounds == null) {
			bounds = from;
		} else {
			visible = from.intersects(bounds);
			// A rectangle that misses the clip still counts as handled, so true is returned
			// without any drawing.
			if (!visible) return true;
			from.intersect(bounds);
			if (from.width == 0 || from.height == 0) return true;
			// For example, with x=10, y=20, a 100x50 image and clip (30,30,200,200), from becomes
			// (30,30,80,40), giving srcX=20 and srcY=10.
			srcX = from.x - x;
			srcY = from.y - y;
		}
		if (image instanceof NativeImage) {
			NativeImage nativeImage = (NativeImage) image;
			// Native images are drawn through their handle, so no raster offset is added to srcX
			// or srcY.
			SetDIBitsToDevice(that.handle, nativeImage.getHandle(), from.x, from.y, from.width, from.height, srcX, srcY);
			return true;
		} else if (image instanceof BufferedImage) {
			BufferedImage bufferedImage = (BufferedImage) image;
			raster = bufferedImage.getRaster();
		}
		// Neither a NativeImage nor a BufferedImage leaves raster null, and false is returned.
		if (raster == null) return false;
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer == null) return false;
		// The sample model width and height are passed with the backing array so the native side
		// can find rows. The from and src values select the visible part, with src values given in
		// sample model space.
		int[] info = getRasterInfo(raster);
		srcX += info[0];
		srcY += info[1];
		switch (buffer.getDataType()) {
			case DataBuffer.TYPE_BYTE: {
				byte[] data = ((DataBufferByte) buffer).getData();
				SetDIBitsToDeviceByte(that.handle, from.x, from.y, from.width, from.height, srcX, srcY, data, info[4], info[5]);
			} return true;
			case DataBuffer.TYPE_USHORT: {
				short[] data = ((DataBufferUShort) buffer).getData();
				SetDIBitsToDeviceShort(that.handle, from.x, from.y, from.width, from.height, srcX, srcY, data, info[4], info[5]);
			} return true;
			case DataBuffer.TYPE_INT: {
				int[] data = ((DataBufferInt) buffer).getData();
				SetDIBitsToDeviceInt(that.handle, from.x, from.y, from.width, from.height, srcX, srcY, data, info[4], info[5]);
			} return true;
			// Other data types, such as float or double buffers, are not drawn, and false is
			// returned.
			default:
			return false;
		}
	}

	private static final native void convertData(int[] dest, int[] info, byte[] data, int[] palette, byte[] alpha);
	/**
	 * Builds a width srcInfo[1] by height srcInfo[2] ARGB image; the native call writes straight
	 * into that image's int array, so the returned image holds the converted pixels.
	 */
	public static final BufferedImage convert(int[] srcInfo, byte[] srcData, int[] srcPalette, byte[] srcAlpha) {
		BufferedImage destImage = new BufferedImage(srcInfo[1], srcInfo[2], BufferedImage.TYPE_INT_ARGB);
		int[] destData = ((DataBufferInt) destImage.getRaster().getDataBuffer()).getData();
		convertData(destData, srcInfo, srcData, srcPalette, srcAlpha);
		return destImage;
	}

	/**
	 * The int handle from a NativeDataBuffer is passed as the first argument, and info describes
	 * the region as built by getRasterInfo.
	 */
	private static final native void setData(int type, int[] info, int color);
	private static final native void filterAlpha(int type, int[] info);
	private static final native void copyData(int type1, int type2, int[] info1, int[] info2);
	private static final native void coerceData(int type, int[] info, boolean isAlphaPremultiplied);
	private static final native void coerceData(int[] data, int[] info, boolean isAlphaPremultiplied);
	private static final native void colorMatrix(int type, int[] info, float[] flatMatrix, boolean unpremultipliedAlphaPixels);
	private static final native void applyLut(int type, int[] info, boolean optionIsAdd, boolean optionIsPreMultiplied);
	private static final native void transColor(int type, int[] info, byte[] r, byte[] g, byte[] b, byte[] a, boolean optionIsClut);
	private static final native void gaussianBlur(int type, int[] info, double sigmaX, double sigmaY, boolean optionIsAlphaPremultiplied);
	private static final native void compose(int type1, int type2, int[] info1, int[] info2, float[] extraAlpha);
	private static final native void compose(int rule, int type1, int type2, int[] info1, int[] info2);

	/**
	 * Returns {offsetX, offsetY, width, height, modelWidth, modelHeight}. The offsets place the
	 * raster's min corner inside the sample model's space; for example, minX 0 with sample model
	 * translate -5 gives offset 5.
	 */
	private static final int[] getRasterInfo(Raster raster) {
		int[] info = new int[6];
		SampleModel model = raster.getSampleModel();
		info[0] = raster.getMinX() - raster.getSampleModelTranslateX();
		info[1] = raster.getMinY() - raster.getSampleModelTranslateY();
		info[2] = raster.getWidth();
		info[3] = raster.getHeight();
		info[4] = model.getWidth();
		info[5] = model.getHeight();
		return info;
	}

	/**
	 * The same pattern is used by the helpers below. A native buffer returns true even when its
	 * handle is 0, in which case no native call is made, and false means nothing was done.
	 */
	public static final boolean filterAlpha(WritableRaster raster) {
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer instanceof NativeDataBuffer) {
			NativeDataBuffer nativeDataBuffer = (NativeDataBuffer) buffer;
			int type = nativeDataBuffer.getHandle();
			if (type != 0) {
				int[] info = getRasterInfo(raster);
				filterAlpha(type, info);
			}
			return true;
		}
		return false;
	}

	/**
	 * Native buffers are handled by handle. Int Java buffers have their array passed directly to
	 * the native overload. Any other buffer type returns false.
	 */
	public static final boolean coerceData(WritableRaster raster, boolean isAlphaPremultiplied) {
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer instanceof NativeDataBuffer) {
			NativeDataBuffer nativeDataBuffer = (NativeDataBuffer) buffer;
			int type = nativeDataBuffer.getHandle();
			if (type != 0) {
				int[] info = getRasterInfo(raster);
				coerceData(type, info, isAlphaPremultiplied);
			}
			return true;
		} else if (buffer instanceof DataBufferInt) {
			DataBufferInt intDataBuffer = (DataBufferInt) buffer;
			int[] data = intDataBuffer.getData();
			int[] info = getRasterInfo(raster);
			coerceData(data, info, isAlphaPremultiplied);
			return true;
		}
		return false;
	}

	/**
	 * Only native buffers are supported. The matrix must have at least 4 rows of at least 5
	 * values, or the copy throws ArrayIndexOutOfBoundsException.
	 */
	public static boolean convertColorMatrix(WritableRaster raster, float[][] matrix, boolean unpremultipliedAlphaPixels) {
		int type1;
		int[] info;
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer instanceof NativeDataBuffer) {
			NativeDataBuffer nativeDataBuffer = (NativeDataBuffer) buffer;
			type1 = nativeDataBuffer.getHandle();
			if (type1 != 0) {
				// Flattens row by row, so matrix[row][col] lands at flat[row*5+col]; for example,
				// matrix[2][4] goes to flat[14].
				int count = 0;
				float[] flat = new float[20];
				for (int row = 0; row < 4; row++) {
					for (int col = 0; col < 5; col++) {
						flat[count++] = matrix[row][col];
					}
				}
				info = getRasterInfo(raster);
				colorMatrix(type1, info, flat, unpremultipliedAlphaPixels);
			}
			return true;
		}
		return false;
	}

	public static boolean transColor(WritableRaster raster, byte[] r, byte[] g, byte[] b, byte[] a, boolean optionIsClut) {
		// With no tables at all there is nothing to map, so true is returned without even checking
		// the buffer type.
		if (r == null && g == null && b == null && a == null) return true;
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer instanceof NativeDataBuffer) {
			NativeDataBuffer nativeDataBuffer = (NativeDataBuffer) buffer;
			int handle = nativeDataBuffer.getHandle();
			if (handle != 0) {
				int[] info = getRasterInfo(raster);
				transColor(handle, info, r, g, b, a, optionIsClut);
			}
			return true;
		}
		return false;
	}

	public static final boolean applyLut(WritableRaster raster, boolean optionIsAdd, boolean optionIsPreMultiplied) {
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer instanceof NativeDataBuffer) {
			NativeDataBuffer nativeDataBuffer = (NativeDataBuffer) buffer;
			int type1 = nativeDataBuffer.getHandle();
			if (type1 != 0) {
				int[] info = getRasterInfo(raster);
				applyLut(type1, info, optionIsAdd, optionIsPreMultiplied);
			}
			return true;
		}
		return false;
	}

	/**
	 * Returns nothing. A raster without a native buffer, or with handle 0, is left unchanged
	 * without any signal to the caller.
	 */
	public static final void gaussianBlur(WritableRaster raster, double sigmaX, double sigmaY, boolean optionIsAlphaPremultiplied) {
		int[] info = getRasterInfo(raster);
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer instanceof NativeDataBuffer) {
			NativeDataBuffer nativeDataBuffer = (NativeDataBuffer) buffer;
			int type = nativeDataBuffer.getHandle();
			if (type != 0) {
				gaussianBlur(type, info, sigmaX, sigmaY, optionIsAlphaPremultiplied);
			}
		}
	}

	public static boolean setData(WritableRaster raster, Color color) {
		DataBuffer buffer = raster.getDataBuffer();
		if (buffer instanceof NativeDataBuffer) {
			NativeDataBuffer nativeDataBuffer = (NativeDataBuffer) buffer;
			int handle = nativeDataBuffer.getHandle();
			if (handle != 0) {
				int[] info = getRasterInfo(raster);
				// A null color fills with pixel value 0; otherwise the packed ARGB value from
				// getRGB is passed.
				setData(handle, info, (color == null) ? 0 : color.getRGB());
			}
			return true;
		}
		return false;
	}

	/**
	 * Copies the overlap of the two rasters' bounds. Both buffers must be native with distinct,
	 * non-zero handles, otherwise false is returned. Disjoint bounds copy nothing but still return
	 * true.
	 */
	public static boolean copyData(Raster src, WritableRaster dest) {
		DataBuffer buffer1 = src.getDataBuffer();
		DataBuffer buffer2 = dest.getDataBuffer();
		if (buffer1 instanceof NativeDataBuffer && buffer2 instanceof NativeDataBuffer) {
			int type1 = ((NativeDataBuffer) buffer1).getHandle();
			int type2 = ((NativeDataBuffer) buffer2).getHandle();
			if (type1 != type2 && type1 != 0 && type2 != 0) {
				java.awt.Rectangle bounds1 = src.getBounds();
				java.awt.Rectangle b2 = dest.getBounds();
				if (bounds1.intersects(b2)) {
					java.awt.Rectangle clip = bounds1.intersection(b2);
					int[] info1 = getRasterInfo(src);
					int[] info2 = getRasterInfo(dest);
					// Re-expresses the shared clip in each raster's own sample model space. For
					// example, src bounds (0,0,100,100) with translate (0,0) and dest bounds
					// (50,50,100,100) with translate (50,50) give clip (50,50,50,50), info1
					// offsets (50,50) and info2 offsets (0,0).
					info1[0] = clip.x - src.getSampleModelTranslateX();
					info1[1] = clip.y - src.getSampleModelTranslateY();
					info2[0] = clip.x - dest.getSampleModelTranslateX();
					info2[1] = clip.y - dest.getSampleModelTranslateY();
					// Both sides get the clip size, so the native copy reads and writes the same
					// number of pixels.
					info1[2] = info2[2] = clip.width;
					info1[3] = info2[3] = clip.height;
					copyData(type1, type2, info1, info2);
				}
				return true;
			}
		}
		return false;
	}

	public static boolean copyData(Raster src, WritableRaster dest, AffineTransform xform, RenderingHints hints) {
		// An identity transform needs no resampling, so the plain rectangle copy is used, with its
		// own rules.
		if (xform.isIdentity()) return copyData(src, dest);

		// A transformed copy is only done when the destination is a NativeWritableRaster;
		// otherwise false is returned and dest is untouched.
		if (dest instanceof NativeWritableRaster) {
			NativeImage destImage = new NativeImage(dest);
			Graphics2D g = destImage.createGraphics();
			// Shifting by the negated sample model translation lines raster coordinates up with
			// the destination's pixels, and the clip keeps writes inside dest's bounds.
			g.translate(-dest.getSampleModelTranslateX(), -dest.getSampleModelTranslateY());
			g.setClip(dest.getBounds());
			// Src composite replaces destination pixels instead of blending with them.
			g.setComposite(AlphaComposite.Src);
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.setRenderingHint(G2DRenderingHints.KEY_CLIP_ANTIALIASING, G2DRenderingHints.VALUE_CLIP_ANTIALIASING_ON);
			// The caller's hints are applied after the defaults above, so they take effect last.
			if (hints != null) g.setRenderingHints(hints);
			// Maps a source pixel p to xform(p + min); for example, with src minX 10 and xform a
			// scale of 2, pixel 0 lands at 20.
			AffineTransform transform = AffineTransform.getTranslateInstance(src.getMinX(), src.getMinY());
			transform.preConcatenate(xform);
			NativeImage sourceImage = new NativeImage(src);
			boolean result = g.drawImage(sourceImage, transform, null);
			// The wrappers are disposed once drawImage has returned; the boolean from drawImage is
			// what this method returns.
			sourceImage.dispose();
			g.dispose();
			destImage.dispose();
			return result;
		}
		return false;
	}

	/**
	 * Blends the overlapping region of src into dest, using the same clip arithmetic as copyData.
	 * Unlike copyData, it returns true whenever both buffers are native, even when the handles are
	 * equal or zero and nothing is composed.
	 */
	public static boolean compose(Raster src, WritableRaster dest, float[] alpha) {
		DataBuffer buffer1 = src.getDataBuffer();
		DataBuffer buffer2 = dest.getDataBuffer();
		if (buffer1 instanceof NativeDataBuffer && buffer2 instanceof NativeDataBuffer) {
			int type1 = ((NativeDataBuffer) buffer1).getHandle();
			int type2 = ((NativeDataBuffer) buffer2).getHandle();
			if (type1 != type2 && type1 != 0 && type2 != 0) {
				java.awt.Rectangle bounds1 = src.getBounds();
				java.awt.Rectangle b2 = dest.getBounds();
				if (bounds1.intersects(b2)) {
					java.awt.Rectangle clip = bounds1.intersection(b2);
					int[] info1 = getRasterInfo(src);
					int[] info2 = getRasterInfo(dest);
					info1[0] = clip.x - src.getSampleModelTranslateX();
					info1[1] = clip.y - src.getSampleModelTranslateY();
					info2[0] = clip.x - dest.getSampleModelTranslateX();
					info2[1] = clip.y - dest.getSampleModelTranslateY();
					info1[2] = info2[2] = clip.width;
					info1[3] = info2[3] = clip.height;
					compose(type1, type2, info1, info2, alpha);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Composes with the given rule over the shared region. The handle and clip checks, and the
	 * return values, are the same as in the alpha-array overload above.
	 */
	public static boolean compose(int rule, Raster src, WritableRaster dest) {
		DataBuffer buffer1 = src.getDataBuffer();
		DataBuffer buffer2 = dest.getDataBuffer();
		if (buffer1 instanceof NativeDataBuffer && buffer2 instanceof NativeDataBuffer) {
			int type1 = ((NativeDataBuffer) buffer1).getHandle();
			int type2 = ((NativeDataBuffer) buffer2).getHandle();
			if (type1 != type2 && type1 != 0 && type2 != 0) {
				java.awt.Rectangle bounds1 = src.getBounds();
				java.awt.Rectangle b2 = dest.getBounds();
				if (bounds1.intersects(b2)) {
					java.awt.Rectangle clip = bounds1.intersection(b2);
					int[] info1 = getRasterInfo(src);
					int[] info2 = getRasterInfo(dest);
					info1[0] = clip.x - src.getSampleModelTranslateX();
					info1[1] = clip.y - src.getSampleModelTranslateY();
					info2[0] = clip.x - dest.getSampleModelTranslateX();
					info2[1] = clip.y - dest.getSampleModelTranslateY();
					info1[2] = info2[2] = clip.width;
					info1[3] = info2[3] = clip.height;
					compose(rule, type1, type2, info1, info2);
				}
			}
			return true;
		}
		return false;
	}

}
