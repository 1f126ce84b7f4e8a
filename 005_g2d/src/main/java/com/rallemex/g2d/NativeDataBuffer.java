/*
 * Wraps a natively allocated pixel buffer, identified by an int handle from G2D, as a DataBuffer
 * of width*height ints. Constructors choose the fill color, create the native buffer and raise
 * SWT's no-handles error if creation returns 0. After that, a handle of 0 means disposed. dispose
 * frees the buffer once, and clear checks the handle before calling native code. Per-element
 * getElem and setElem throw UnsupportedOperationException.
 */
package com.rallemex.g2d;

import com.rallemex.g2d.internal.G2D;

import java.awt.Color;
import java.awt.image.DataBuffer;

import org.eclipse.swt.SWT;

public final class NativeDataBuffer extends DataBuffer implements IDisposable {
	
	int		handle;

	public NativeDataBuffer(int width, int height) {
		this (width, height, false);
	}
	
	public NativeDataBuffer (int width, int height, boolean translucent) {
		// A translucent buffer starts fully transparent as 0x00000000; an opaque one starts as
		// 0xFFFFFFFF, opaque white.
		this (width, height, translucent ? 0x00000000 : 0xFFFFFFFF);
	}
	
	public NativeDataBuffer (int width, int height, Color bg) {
		// A null color gives a transparent fill.
		this (width, height, bg == null ? 0x00000000 : bg.getRGB());
	}
	
	NativeDataBuffer(int width, int height, int bg) {
		// The DataBuffer size is the pixel count, one int per pixel.
		super (TYPE_INT, width*height);
		
		handle = G2D.createDataBuffer(width, height, bg);
		if (handle == 0) SWT.error(SWT.ERROR_NO_HANDLES);
	}
	
	public int getElem(int x, int y) {
		G2DUtils.error();
		return 0;
	}
	
	public void setElem (int x, int y, int val) {
		G2DUtils.error();
	}
	
	public int getHandle() {
		return handle;
	}
	
	public void dispose () {
		// Repeated calls, including finalize after an explicit dispose, return here, so the native
		// buffer is freed only once.
		if (handle == 0) return;
		G2D.deleteDataBuffer(handle);
		handle = 0;
	}
	
	public boolean isDisposed () {
		return handle == 0;
	}
	
	public void clear (Color color) {
		// A null color throws NullPointerException from getRGB.
		clear (color.getRGB());
	}
	
	public void clear (int argb) {
		checkHandle();
		G2D.clearDataBuffer(handle, argb);
	}
	
 	protected void finalize() {
		dispose();
	}
 	
	protected void checkHandle() {
		if (handle == 0) SWT.error (SWT.ERROR_GRAPHIC_DISPOSED);
	}
}
