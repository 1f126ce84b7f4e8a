/*
 * Presents a native G2D image as a java.awt.Image and a WritableRenderedImage with a premultiplied
 * sRGB ARGB color model. It is built from a Raster whose DataBuffer must be a NativeDataBuffer.
 * The constructor asks G2D for an image handle made from that buffer's handle and keeps both.
 * Images that create their own raster own its buffer and free it on dispose, while images wrapped
 * around a caller's raster leave the buffer alone. Size and origin come from the raster, drawing
 * goes through a GraphicsG2D, and the whole image is reported as a single tile at (0, 0).
 */
package com.rallemex.g2d;

import com.rallemex.g2d.internal.G2D;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.awt.image.Raster;
import java.awt.image.RasterFormatException;
import java.awt.image.SampleModel;
import java.awt.image.TileObserver;
import java.awt.image.WritableRaster;
import java.awt.image.WritableRenderedImage;
import java.util.Vector;

import org.eclipse.swt.SWT;

public final class NativeImage extends Image implements WritableRenderedImage, IDisposable {
	
	/**
	 * Red, green, blue, then alpha masks, in the order DirectColorModel's constructor takes them.
	 */
	static final int[] BIT_MASKS = new int[] { 0xFF0000, 0xFF00, 0xFF, 0xFF000000 };
	/**
	 * ColorModel for common RGB pre-multiplied image
	 */
	public static final ColorModel sRGB_Pre = new DirectColorModel(ColorSpace.getInstance (ColorSpace.CS_sRGB), 
																   32, 
																   BIT_MASKS[0], 
																   BIT_MASKS[1], 
																   BIT_MASKS[2], 
																   BIT_MASKS[3], 
																   true,
						 										   DataBuffer.TYPE_INT);
	
	/** 
	 * the native handle for this object
	 */
	int handle;
	/**
	 * Source of the bounds returned by getMinX, getMinY, getWidth and getHeight.
	 */
	private Raster raster;
	/**
	 * True only when this object created its own raster, so dispose also frees that buffer.
	 */
	private boolean disposeDataBuffer;
	/**
	 * Set to null on dispose.
	 */
	private NativeDataBuffer dataBuffer;
	
	
	/**
	 * 
	 * Creates an opaque NativeImage with the specified dimensions.
	 *
	 * @param w (the width of the image)
	 * @param h (the height of the image)
	 */
	public NativeImage(int w, int h) {
		this(w, h, false);
	}
	
	/**
	 * 
	 * Creates a NativeImage with the specified dimensions and transparency.
	 * 
	 * @param w (the width of the image)
	 * @param h (the height of the image)
	 * @param translucent (true for a translucent image, false for an opaque image)
	 */
	public NativeImage(int w, int h, boolean translucent) {
		this(new NativeWritableRaster(0, 0, w, h, translucent));
		// Set after the delegating constructor has set it to false, because this constructor
		// created the raster and its buffer.
		disposeDataBuffer = true;
	}
	
	/**
	 * Constructs a NativeImage from a Raster. The <code>DataBuffer</code>
	 * of the raster must be an instance of NativeDataBuffer.
	 * 
	 */
	public NativeImage (Raster raster) {
		DataBuffer dataBuffer = raster.getDataBuffer();
		if (dataBuffer instanceof NativeDataBuffer) {
			this.dataBuffer = (NativeDataBuffer) dataBuffer;
			// The image handle is made from the buffer's handle, so the buffer is kept in a field
			// alongside it.
			handle = G2D.createNativeImage (this.dataBuffer.handle);
			if (handle == 0) SWT.error (SWT.ERROR_NO_HANDLES);
			this.raster = raster;
			disposeDataBuffer = false;
		} else {
			// Any other buffer type, such as a DataBufferInt from a BufferedImage raster, is
			// rejected.
			throw new RasterFormatException ("only TYPE_INT_ARGB_PRE supported");
		}
		
	}
	
	protected void finalize() {
		// Frees the native handles when the image is garbage-collected without an explicit
		// dispose; dispose returns at once if that has already happened.
		dispose();
	}
	
	public int getHandle () {
		return handle;
	}
	
	public void dispose () {
		if (handle == 0) return;
		if (dataBuffer != null) {
			if (disposeDataBuffer)
				dataBuffer.dispose();
			dataBuffer = null;
		}
		G2D.deleteNativeImage(handle);
		handle = 0;
	}
	
	public boolean isDisposed () {
		return handle == 0;
	}
	
	
	public void clear (Color color) {
		clear (color.getRGB());
	}
	
	/**
	 * Uses the native clear while a buffer is held; otherwise fills the raster's int array with
	 * the same ARGB value in every element.
	 */
	public void clear (int argb) {
		if (dataBuffer != null) {
			dataBuffer.clear(argb);
		} else {
			DataBufferInt data = (DataBufferInt)raster.getDataBuffer();
			int[] pixels = data.getData();
			for (int i=0; i < pixels.length; i++)
				pixels[i] = argb;
		}
	}
	
	public Graphics2D createGraphics() {
		checkHandle ();
		// checkHandle runs first, so a disposed image raises SWT's graphic-disposed error instead
		// of returning a Graphics2D.
		return new GraphicsG2D (this);
	}

	public void flush() {
			
	}

	public Graphics getGraphics() {
		return createGraphics ();
	}

	public int getMinX() {
		return raster.getMinX();
	}

	public int getMinY() {
		return raster.getMinY();
	}

	public int getWidth() {
		return raster.getWidth();
	}

	public int getWidth(ImageObserver observer) {
		return getWidth();
	}

	public int getHeight() {
		return raster.getHeight();
	}

	public int getHeight(ImageObserver observer) {
		return getHeight ();
	}

	public Object getProperty(String name, ImageObserver observer) {
		// Returns Image.UndefinedProperty for every name.
		return UndefinedProperty;
	}

	public Object getProperty(String name) {
		return UndefinedProperty;
	}

	public String[] getPropertyNames() {
		return null;
	}

	public ImageProducer getSource() {
		return null;
	}

	public Vector getSources() {
		 return null;
	}
	
	protected void checkHandle () {
		if (handle == 0) SWT.error (SWT.ERROR_GRAPHIC_DISPOSED);
	}

	public void addTileObserver(TileObserver arg0) {
	}

	public void removeTileObserver(TileObserver arg0) {
	}

	public WritableRaster getWritableTile(int i, int j) {
		return null;
	}

	public Point[] getWritableTileIndices() {
		// One tile, at index (0, 0), covering the whole image.
		return new Point []{ new Point (0,0) };
	}

	public void releaseWritableTile(int i, int j) {
		
	}

	public boolean hasTileWriters() {
		return false;
	}

	public boolean isTileWritable(int i, int j) {
		return false;
	}

	public void setData(Raster arg0) {
		throw new UnsupportedOperationException();
	}

	public WritableRaster copyData(WritableRaster arg0) {
		throw new UnsupportedOperationException();
	}

	public ColorModel getColorModel() {
		// Every image reports premultiplied ARGB, whatever translucent flag it was built with.
		return sRGB_Pre;
	}

	public Raster getData() {
		// Returns the stored raster object itself.
		return raster;
	}

	public Raster getData(Rectangle arg0) {
		throw new UnsupportedOperationException();
	}

	public int getMinTileX() {
		throw new UnsupportedOperationException();
	}

	public int getMinTileY() {
		throw new UnsupportedOperationException();
	}

	public int getNumXTiles() {
		throw new UnsupportedOperationException();
	}

	public int getNumYTiles() {
		throw new UnsupportedOperationException();
	}

	public SampleModel getSampleModel() {
		throw new UnsupportedOperationException();
	}

	public Raster getTile(int arg0, int arg1) {
		throw new UnsupportedOperationException();
	}

	public int getTileGridXOffset() {
		throw new UnsupportedOperationException();
	}

	public int getTileGridYOffset() {
		throw new UnsupportedOperationException();
	}

	public int getTileHeight() {
		throw new UnsupportedOperationException();
	}

	public int getTileWidth() {
		throw new UnsupportedOperationException();
	}
}
