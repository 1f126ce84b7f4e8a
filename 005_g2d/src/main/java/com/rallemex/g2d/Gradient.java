/*
 * Describes a multi-stop gradient paint: geometry type, cycle method, stop positions, packed ARGB
 * colors, control points and an optional transform. The main constructor checks the arrays, type
 * and cycle method. It copies the stop positions, converts each Color to an int, and stores the
 * start and end points in coords, with two extra slots for a radial focus point. The shorter
 * constructors all call it; the radial ones describe the circle as a center plus a point one
 * radius to its right. getTransparency scans the colors for any alpha below 255.
 */
package com.rallemex.g2d;

import java.awt.Color;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;

public final class Gradient implements Paint {
	
	public final static byte 
		RADIAL	= 1,
		LINEAR	= 2,
		DIAMOND	= 3,
		CONIC	= 4,
		XY		= 5,
		SQRT_XY	= 6;
	
	
	public final static byte
		NO_CYCLE = 0,
		REPEAT = 1,
		REFLECT = 2;
	
	/**
	 * One of RADIAL to SQRT_XY; the constructor rejects anything outside 1 to 6.
	 */
	protected byte type;
	protected byte method;
	/**
	 * A private copy of the caller's stop positions, so later edits to the caller's array do not
	 * reach this object.
	 */
	protected int[] ratios;
	/**
	 * One packed ARGB int per stop, taken from Color.getRGB, with alpha in the top byte.
	 */
	protected int[] argbs;
	/**
	 * Holds x1, y1, x2, y2, followed by the focus fx, fy only for RADIAL.
	 */
	protected double[] coords;
	/**
	 * Matrix in AffineTransform.getMatrix order (m00, m10, m01, m11, m02, m12); null stands for no
	 * transform.
	 */
	protected double[] tx;
	
	public Gradient(double x0, double y0, double x1, double y1, int[] fractions, Color[] colors) {
		// Linear gradient with no cycling and no transform.
		this (x0, y0, x1, y1, fractions, colors, LINEAR, NO_CYCLE, null);
	}
	
	public Gradient(double cx, double cy, double radius, int[] fractions, Color[] colors, byte cycleMethod) {
		// The focus defaults to the center: center (10, 20) with radius 5 gives coords 10, 20, 15,
		// 20, 10, 20.
		this (cx, cy, radius, cx, cy, fractions, colors, cycleMethod, null);
	}
	
	public Gradient (double cx, double cy, double radius, double fx, double fy, int[] fractions, Color[] colors, byte cycleMethod, AffineTransform tx) {
		// RADIAL is always passed here, so coords has six slots and the focus written next
		// replaces the default copy of the center.
		this (cx, cy, cx+radius, cy, fractions, colors, RADIAL, cycleMethod, tx);
		this.coords[4] = fx;
		this.coords[5] = fy;
	}
	
	/**
	 * Creates a gradient from a start point (x1, y1) to an end point (x2, y2).
	 * Radial gradients additionally store a focus point, which defaults to
	 * the start point.
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 * @param ratios
	 * @param colors
	 * @param type
	 * @param cycleMethod
	 * @param tx
	 */
	public Gradient(double x1, double y1, double x2, double y2, 
			int[] ratios, Color[] colors, byte type, byte cycleMethod, AffineTransform tx) {
		if (ratios == null)
			throw new IllegalArgumentException ("Fractions array cannot be null");
		
		if (colors == null)
			throw new IllegalArgumentException ("Colors array cannot be null");
		
		if (ratios.length != colors.length)
			throw new IllegalArgumentException ("Colors and fractions must have equal size");
		
		if (colors.length < 2)
			throw new IllegalArgumentException ("User must specify at least 2 colors");
		
		if (type <  RADIAL || type >  SQRT_XY)
			throw new IllegalArgumentException("Invalid gradient type.");
		
		if (cycleMethod < NO_CYCLE || cycleMethod > REFLECT)
			throw new IllegalArgumentException ("Invalid cycle method.");
		
		this.type = type;
		this.method = cycleMethod;
		
		int count = ratios.length;
		this.ratios = new int[count];
		System.arraycopy(ratios, 0, this.ratios, 0, count);
		
		argbs = new int[count];
		for (int i=0; i<count; i++)
			argbs[i] = colors[i].getRGB();
		
		// A zero-length vector is rejected, which for the radial constructors means a radius of 0
		// fails.
		if (x1 == x2 && y1 == y2)                                  
			throw new IllegalArgumentException ("Start point cannot equal endpoint");
		
		this.coords = new double[RADIAL == type ? 6 : 4];
		
		this.coords[0] = x1;
		this.coords[1] = y1;
		this.coords[2] = x2;
		this.coords[3] = y2;
		
		if (RADIAL == type) {
			this.coords[4] = this.coords[0];
			this.coords[5] = this.coords[1];
		}
		
		// An identity transform is stored as null, the same as no transform.
		if (tx != null && ! tx.isIdentity()) {
			this.tx = new double[6];
			tx.getMatrix(this.tx);
		}
	}
	
	public int getTransparency() {
		for (int argb : argbs)
			if ((argb >>> 24) != 0xff)
				return Transparency.TRANSLUCENT;
		return Transparency.OPAQUE;
	}

	
	public PaintContext createContext(ColorModel arg0, Rectangle arg1, Rectangle2D arg2, AffineTransform arg3, RenderingHints arg4) {
		throw new UnsupportedOperationException();
	}
}
