package com.rallemex.g2d;

import java.awt.Point;
import java.awt.image.DataBuffer;
import java.awt.image.SinglePixelPackedSampleModel;
import java.awt.image.WritableRaster;

/**
 * A raster whose premultiplied ARGB pixels live in a NativeDataBuffer.
 */
public class NativeWritableRaster extends WritableRaster {

	public NativeWritableRaster(int x, int y, int w, int h, boolean translucent) {
		super(new SinglePixelPackedSampleModel(DataBuffer.TYPE_INT, w, h, NativeImage.BIT_MASKS), new NativeDataBuffer(w, h, translucent), new Point(x, y));
	}
}
