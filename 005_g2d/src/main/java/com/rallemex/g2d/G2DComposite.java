/*
 * Represents one composition rule, either Porter-Duff or blend, plus a constant alpha as a
 * java.awt.Composite value. getInstance(int) maps each rule code to a shared instance built with
 * alpha 1.0. getInstance(int, float) allocates a fresh instance for any other alpha, so callers
 * should compare composites with equals rather than with ==. equals also accepts an AlphaComposite
 * with the same rule number and alpha.
 */
package com.rallemex.g2d;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * <p>
 * Composition rules must be one of the constants defined by this class.
 * <p>
 * The shared instances are returned for an alpha of 1.0; any other alpha
 * creates a new instance.
 */

public final class G2DComposite implements Composite {
	
	/**
	 * Codes 1 through 12 have the same numeric values as the AlphaComposite rule constants, which
	 * is what lets equals compare an AlphaComposite's getRule() directly against rule.
	 */
	public final static int
		CLEAR = 1,
		SRC = 2,
		DST = 9;
	
	public final static int
		SRC_OVER = 3,
		DST_OVER = 4,
		SRC_IN = 5,
		DST_IN = 6,
		SRC_OUT = 7,
		DST_OUT = 8,
		SRC_ATOP = 10,
		DST_ATOP = 11,
		XOR = 12;
	
	/**
	 * Additive rules, numbered past the AlphaComposite range of 1 to 12.
	 */
	public final static int
		PLUS = 13,
		MINUS = 14;
	
	/**
	 * Blend-mode codes 15 to 26 have no AlphaComposite counterpart, so an AlphaComposite can only
	 * ever match rules 1 to 12 in equals.
	 */
	public final static int
		MULTIPLY = 15,
		SCREEN = 16,
		OVERLAY = 17,
		DARKEN = 18,
		LIGHTEN = 19,
		COLOR_DODGE = 20,
		COLOR_BURN = 21,
		HARD_LIGHT = 22,
		SOFT_LIGHT = 23,
		DIFFERENCE = 24,
		EXCLUSION = 25,
		CONTRAST = 26;
	
	/**
	 * One shared instance per rule, each built through the one-argument constructor and so holding
	 * alpha 1.0; getInstance(int) returns these.
	 */
	public final static G2DComposite 
		Clear = new G2DComposite(CLEAR),
		Src = new G2DComposite(SRC),
		Dst = new G2DComposite(DST),
		SrcOver = new G2DComposite(SRC_OVER),
		DstOver = new G2DComposite(DST_OVER),
		SrcIn = new G2DComposite(SRC_IN),
		DstIn = new G2DComposite(DST_IN),
		SrcOut = new G2DComposite(SRC_OUT),
		DstOut = new G2DComposite(DST_OUT),
		SrcAtop = new G2DComposite(SRC_ATOP),
		DstAtop = new G2DComposite(DST_ATOP),
		Xor = new G2DComposite(XOR),
		Plus = new G2DComposite(PLUS),
		Minus = new G2DComposite(MINUS),
		Multiply = new G2DComposite(MULTIPLY),
		Screen = new G2DComposite(SCREEN),
		Overlay = new G2DComposite(OVERLAY),
		Darken = new G2DComposite(DARKEN),
		Lighten = new G2DComposite(LIGHTEN),
		ColorDodge = new G2DComposite(COLOR_DODGE),
		ColorBurn = new G2DComposite(COLOR_BURN),
		HardLight = new G2DComposite(HARD_LIGHT),
		SoftLight = new G2DComposite(SOFT_LIGHT),
		Difference = new G2DComposite(DIFFERENCE),
		Exclusion = new G2DComposite(EXCLUSION),
		Contrast = new G2DComposite(CONTRAST);
	
	
	/**
	 * The rule code; for instances from getInstance(int) it is one of the constants above.
	 */
	int rule;
	float alpha;
	
	public static G2DComposite getInstance (int rule) {
		switch (rule) {
			case CLEAR: return Clear;
			case SRC: return Src;
			case DST: return Dst;
			case SRC_OVER: return SrcOver;
			case DST_OVER: return DstOver;
			case SRC_IN: return SrcIn;
			case DST_IN: return DstIn;
			case SRC_OUT: return SrcOut;
			case DST_OUT: return DstOut;
			case SRC_ATOP: return SrcAtop;
			case DST_ATOP: return DstAtop;
			case XOR: return Xor;
			case PLUS: return Plus;
			case MINUS: return Minus;
			case MULTIPLY: return Multiply;
			case SCREEN: return Screen;
			case OVERLAY: return Overlay;
			case DARKEN: return Darken;
			case LIGHTEN: return Lighten;
			case COLOR_DODGE: return ColorDodge;
			case COLOR_BURN: return ColorBurn;
			case HARD_LIGHT: return HardLight;
			case SOFT_LIGHT: return SoftLight;
			case DIFFERENCE: return Difference;
			case EXCLUSION: return Exclusion;
			case CONTRAST: return Contrast;
			// Any code outside 1 to 26, such as 0 or 27, ends here.
			default: throw new IllegalArgumentException ("unknown composite rule");
		}
	}


	public static G2DComposite getInstance (int rule, float alpha) {
		// Exact float comparison: only 1.0f reuses a shared instance, so getInstance(SRC_OVER,
		// 0.5f) and even getInstance(SRC_OVER, 0.9999999f) allocate a new object on every call.
		if (alpha == 1.0f) return getInstance(rule);
		return new G2DComposite(rule, alpha);
	}
	
	private G2DComposite(int rule) {
		this (rule, 1f);
	}
	
	private G2DComposite(int rule, float alpha) {
		this.rule = rule;
		this.alpha = alpha;
	}
	
	public int getRule() {
		return rule;
	}
	
	public float getAlpha() {
		return alpha;
	}
	
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (obj instanceof G2DComposite) {
			G2DComposite ac = (G2DComposite)obj;
			// Plain float == means 0.0f and -0.0f compare equal, while two distinct instances
			// holding NaN alpha never do.
			return ac.rule == rule && ac.alpha == alpha;
		}
		if (obj instanceof AlphaComposite) {
			AlphaComposite ac = (AlphaComposite)obj;
			// For example AlphaComposite.SrcOver equals SrcOver here, since both have rule 3 and
			// alpha 1.0.
			return ac.getRule() == rule && ac.getAlpha() == alpha;
		}
		return false;
	}


	/**
	 * -0.0f is hashed as 0.0f, matching the == in equals, which treats them as
	 * equal.
	 */
	public int hashCode() {
		// Example: SrcOver hashes to floatToIntBits(1.0f)*31+3, with the int multiplication
		// wrapping silently on overflow.
		return Float.floatToIntBits(alpha == 0f ? 0f : alpha)*31+rule;
	}
	
	
	public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints) {
		throw new UnsupportedOperationException();
	}
}
