/*
 * Defines extra rendering-hint keys and their values for this graphics package. IntKey accepts
 * only Integer values. 0 fits every IntKey, the pixel-offset and image-filter keys take a numeric
 * range, and each other IntKey accepts only its own id, so its "on" value equals the key's bit.
 * BKey accepts any Boolean.
 */
package com.rallemex.g2d;

import java.awt.RenderingHints;

public class G2DRenderingHints {
	
	public static final class IntKey extends RenderingHints.Key {
		public IntKey(int id) {
			super(id);
		}
		public boolean isCompatibleValue(Object obj) {
			if (obj instanceof Integer) {
				int id = getId();
				int val = ((Integer)obj).intValue();
				// Zero is the off or default value for every IntKey, e.g.
				// VALUE_CLIP_ANTIALIASING_OFF or VALUE_FILTER_NEAREST_NEIGHBOR.
				if (val == 0) return true;
				switch (id)	{
					// Accepts 0 to 3, the four VALUE_OFFSET_* values.
					case 1 << 9 | 1 << 10: // KEY_PIXEL_OFFSET
						return val >= 0 && val <= 3;
					// Accepts 0 to 16, matching the seventeen VALUE_FILTER_* values.
					case 0x1F << 11: // KEY_IMAGE_FILTER
						return val >= 0 && val <= 16;
					default:
						// Flag keys: KEY_CLIP_ANTIALIASING has id 4, so it accepts only 0 or 4,
						// and 8 is rejected.
						return val == id;
				}
			}
			return false;
		}
		public final int getId() {
			return intKey();
		}
	}
	
	public static final class BKey extends RenderingHints.Key {
		public BKey(int id) {
			super(id);
		}
		public boolean isCompatibleValue(Object obj) {
			return obj instanceof Boolean;
		}
	}
	
	/**
	 * Boolean-valued key whose id is the int sign bit alone.
	 */
	public static final BKey KEY_G2D 		= new BKey(0x80000000);
	
	/**
	 * Ids are distinct bits or bit ranges: KEY_PIXEL_OFFSET covers bits 9 and 10, and
	 * KEY_IMAGE_FILTER covers bits 11 to 15.
	 */
	public static final IntKey
	KEY_CLIP_ANTIALIASING		= new IntKey (1 << 2),
	KEY_FIXED_LINE_WIDTH		= new IntKey (1 << 3),
	KEY_PIXEL_OFFSET			= new IntKey (1 << 9 | 1 << 10),
	KEY_IMAGE_FILTER			= new IntKey (0x1F << 11);
	
	public static final Object
		VALUE_CLIP_ANTIALIASING_ON	= new Integer(1 << 2),
		VALUE_CLIP_ANTIALIASING_OFF	= new Integer(0),
	
		VALUE_FIXED_LINE_WIDTH_ON	= new Integer(1 << 3),
		VALUE_FIXED_LINE_WIDTH_OFF	= new Integer(0),
	
		VALUE_OFFSET_NO_TRANS 		= new Integer(0),
		VALUE_OFFSET_TRANS_X 		= new Integer(1),
		VALUE_OFFSET_TRANS_Y 		= new Integer(2),
		VALUE_OFFSET_TRANS_BOTH 	= new Integer(3),
	
		VALUE_FILTER_NEAREST_NEIGHBOR	= new Integer(0), 
		VALUE_FILTER_BILINEAR	= new Integer(1), 
		VALUE_FILTER_BICUBIC	= new Integer(2), 
		VALUE_FILTER_SPLINE16	= new Integer(3), 
		VALUE_FILTER_SPLINE36	= new Integer(4), 
		VALUE_FILTER_HANNING	= new Integer(5), 
		VALUE_FILTER_HAMMING	= new Integer(6), 
		VALUE_FILTER_HERMITE	= new Integer(7), 
		VALUE_FILTER_KAISER	= new Integer(8), 
		VALUE_FILTER_QUADRIC	= new Integer(9), 
		VALUE_FILTER_CATROM	= new Integer(10), 
		VALUE_FILTER_GAUSSIAN	= new Integer(11), 
		VALUE_FILTER_BESSEL	= new Integer(12), 
		VALUE_FILTER_MITCHELL	= new Integer(13), 
		VALUE_FILTER_SINC	= new Integer(14), 
		VALUE_FILTER_LANCZOS	= new Integer(15), 
		VALUE_FILTER_BLACKMAN	= new Integer(16);
	
}
